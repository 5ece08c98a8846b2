/*
 * Lets the user enter a device's name, IMEI and optional expiration date, and starts the icon
 * picker. Every value lives in an activity-scoped AddEditSharedViewModel, so other screens of the
 * same activity read the same state. After the activity is created, the fields are filled from the
 * view model, text and checkbox listeners are attached to write edits back, and then observers
 * refill the form when the edited device arrives and show, hide or lock each field. The picker is
 * launched with request code 199, and its result is stored back in the view model.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.fragments

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.AddEditSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.IconSelectActivity
import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_device_main_info.*
import kotlinx.android.synthetic.main.fragment_device_main_info.view.*

class DeviceMainInfoFragment : Fragment() {
    private lateinit var rootView: View

    // Scoped to the host activity, so every fragment of that activity gets the same instance. It
    // is lazy, so first access must come after attach, because activity!! throws while detached.
    private val sharedViewModel: AddEditSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(AddEditSharedViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_device_main_info, container, false)
        return rootView
    }

    // Fields are filled before listeners exist, so the first fill does not fire them. Observers
    // come last, and their later checkForData runs with listeners attached, so each setText writes
    // its value straight back into the view model.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        checkForData()
        setListeners()
        setObservers()
    }

    // Only non-empty stored values overwrite a field; an empty value leaves the field's current
    // text alone. Only the name is also checked for null.
    private fun checkForData() {
        //Fill in values already set
        if (sharedViewModel.deviceName != null && sharedViewModel.deviceName != "")
            etObjectName.setText(sharedViewModel.deviceName)

        if (sharedViewModel.deviceImei != "") {
            etObjectImei.setText(sharedViewModel.deviceImei)
        }

        if (sharedViewModel.deviceExpirationDate != "") {
            // On the first fill the box's listener is not attached yet, which is why visibility is set directly.
            cbHasExpiration.isChecked = true
            llDateExpiration.visibility = View.VISIBLE
            etObjectExpirationDate.setText(sharedViewModel.deviceExpirationDate)
        }
    }

    private fun setListeners() {
        rootView.etObjectName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Fires on every keystroke and also on programmatic setText, so the view model always
            // mirrors the field. A null sequence is skipped and leaves the stored name unchanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    sharedViewModel.deviceName = s.toString()
                }
            }
        })

        rootView.etObjectImei.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    sharedViewModel.deviceImei = s.toString()
                }
            }
        })

        rootView.etObjectExpirationDate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    sharedViewModel.deviceExpirationDate = s.toString()
                }
            }
        })

        // Shows or hides the date row and keeps the stored date in step with the checkbox. An
        // empty stored date is what checkForData reads as having no expiration.
        rootView.cbHasExpiration.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    llDateExpiration.visibility = View.VISIBLE
                    // Checking again stores the date the field still shows, unless one is stored already.
                    if (sharedViewModel.deviceExpirationDate == "") sharedViewModel.deviceExpirationDate = etObjectExpirationDate.text.toString()
                } else {
                    llDateExpiration.visibility = View.GONE
                    // Unchecking clears only the stored date. The text field keeps its old text,
                    // which checking again stores back.
                    sharedViewModel.deviceExpirationDate = ""
                }
            }
        })

        // Opens on today's date. The chosen date goes into the text field, whose watcher then
        // stores it. Calendar months are zero-based, so month index 2 is written as 03, and day 5
        // is padded to 05, giving year-03-05.
        ivDatePicker.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    requireActivity(),
                    { _, year, month, dayOfMonth ->
                        etObjectExpirationDate.setText(
                            String.format("%d-%02d-%02d", year, month + 1, dayOfMonth)
                        )
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        })

        // A non-zero icon id means a concrete icon is already chosen and is passed on. Otherwise
        // the current arrow settings are sent as JSON, so the picker starts from the arrow style.
        btnMarkerImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val iconSelectIntent = Intent(activity, IconSelectActivity::class.java)

                if (sharedViewModel.deviceIconId != 0) {
                    iconSelectIntent.putExtra("icon_id_extra", sharedViewModel.deviceIconId)
                } else {
                    iconSelectIntent.putExtra(
                        "arrow_json_extra",
                        Gson().toJson(sharedViewModel.deviceArrowInfo)
                    )
                }

                // 199 is the icon selection request code
                startActivityForResult(iconSelectIntent, 199)
            }
        })
    }

    // Only request code 199 is handled, matching the picker launch. An Int extra is an icon id and
    // a String extra is arrow JSON. Any other type, or a missing extra, changes nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("onResult", "onActivityResult called")


        when (requestCode) {
            199 -> {
                Log.e("onResult", "ICON_ID_REQUEST_CODE called")
                when (resultCode) {
                    Activity.RESULT_OK -> {

                        Log.e("onResult", "RESULT_OK called")
                        val iconData = data?.extras?.get("icon_result_data")

                        if (iconData != null) {
                            if (iconData is Int) {
                                // Falls back to "icon" when the picker sends no type. The !! holds
                                // because data must be non-null here for iconData to exist.
                                val type = data?.extras?.getString("icon_result_type", "icon")

                                Toast.makeText(
                                    requireActivity(),
                                    "Device icon id: $iconData",
                                    Toast.LENGTH_SHORT
                                ).show()

                                Log.e("onResult", "$iconData called")
                                sharedViewModel.setDeviceIconId(type!!, iconData)
                            } else if (iconData is String) {
                                try {
                                    // Gson returns null for empty input, so the elvis operator
                                    // stores a default ArrowsColorsModel instead. Malformed JSON
                                    // throws and leaves the previous arrow data as it was.
                                    sharedViewModel.deviceArrowIconData =
                                        Gson().fromJson(iconData, ArrowsColorsModel::class.java)
                                            ?: ArrowsColorsModel()
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        requireActivity(),
                                        "Error while getting arrow data",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    Log.e("Exception", "Exception : $e")
                                    Log.e("Exception", "CustomEventData : $iconData")
                                }
                            }
                        }
                    }
                    // Cancelling leaves the view model unchanged; the message only tells the user
                    // the arrow stays.
                    Activity.RESULT_CANCELED -> {
                        Log.e("onResult", "RESULT_CANCELED called")
                        Toast.makeText(
                            requireActivity(),
                            "Device icon will be arrow, because not selected",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                // Any other request code only produces a toast and a log line.
                Toast.makeText(requireActivity(), "Result else, code $requestCode", Toast.LENGTH_SHORT)
                    .show()
                Log.e("onResult", "Result else, code $requestCode")
            }
        }
    }

    // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
    // registered again with a new view. Each field has a View flag that shows or hides it and an
    // Edit flag that enables or disables it.
    private fun setObservers() {
        // The device to edit is set after the form opens: its values fill the fields then.
        sharedViewModel.observeEditingDevice().observe(viewLifecycleOwner, Observer { checkForData() })
        sharedViewModel.deviceNameView.observe(
            viewLifecycleOwner,
            Observer<Boolean> {
                // A null value counts as false and hides the field.
                if (it == true) {
                    tiObjectName.visibility = View.VISIBLE
                } else {
                    tiObjectName.visibility = View.GONE
                }
            })

        sharedViewModel.deviceNameEdit.observe(
            viewLifecycleOwner,
            Observer<Boolean> {
                // Both branches make the field visible, so whichever of the name's two flags
                // changes last decides its visibility.
                if (it == true) {
                    tiObjectName.visibility = View.VISIBLE
                    etObjectName.isEnabled = true
                } else {
                    tiObjectName.visibility = View.VISIBLE
                    etObjectName.isEnabled = false
                }
            })

        sharedViewModel.deviceImeiView.observe(
            viewLifecycleOwner,
            Observer<Boolean> {
                if (it == true) {
                    tiObjectImei.visibility = View.VISIBLE
                } else {
                    tiObjectImei.visibility = View.GONE
                }
            })

        sharedViewModel.deviceImeiEdit.observe(
            viewLifecycleOwner,
            Observer<Boolean> {
                if (it == true) {
                    tiObjectImei.visibility = View.VISIBLE
                    etObjectImei.isEnabled = true
                } else {
                    tiObjectImei.visibility = View.VISIBLE
                    etObjectImei.isEnabled = false
                }
            })

        // The expiration flags act only on the checkbox. The date row itself is shown or hidden
        // through the checkbox's own listener.
        sharedViewModel.deviceExpirationDateView.observe(
            viewLifecycleOwner,
            Observer<Boolean> {
                if (it == true) {
                    cbHasExpiration.visibility = View.VISIBLE
                } else {
                    cbHasExpiration.visibility = View.GONE
                }
            })

        sharedViewModel.deviceExpirationDateEdit.observe(
            viewLifecycleOwner,
            Observer<Boolean> {
                if (it == true) {
                    cbHasExpiration.visibility = View.VISIBLE
                    cbHasExpiration.isEnabled = true
                } else {
                    cbHasExpiration.visibility = View.VISIBLE
                    cbHasExpiration.isEnabled = false
                }
            })
    }
}
