/*
 * Hosts the add/edit device screens, with bottom navigation between fragments and one
 * activity-scoped view model behind them. When the intent carries a serialized device, it is
 * parsed off the main thread and given to the view model as the device being edited. The save
 * button stays hidden until the view model reports it may show. Pressing it updates the device
 * when the view model holds a non-zero device id, and creates one otherwise. A successful call
 * closes the activity, and errors appear as toasts.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_add_edit_object.*
import org.jetbrains.anko.doAsync

class AddEditObjectActivity : BaseActivity() {

    private val navController by lazy { Navigation.findNavController(this, R.id.mainNavigationFragmentHost) }
    private val sharedViewModel by lazy { ViewModelProviders.of(this).get(AddEditSharedViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_object)
        // Hidden from the start; only the save-button status observer can show it again.
        fabSaveDevice.hide()
        checkIfNeedEdit()
        initNavigation()
        setObservers()
        setListeners()

    }

    private fun setListeners() {
        fabSaveDevice.setOnClickListener {
            val data = sharedViewModel.getDeviceInfo()
            val deviceId = sharedViewModel.getDeviceId()
            // An id of 0 means no device is being edited, so a new device is created from the same
            // data.
            if(deviceId!=0){
                sharedViewModel.updateDevice(deviceId, data)
            }
            else
            sharedViewModel.createDevice(data)
        }
    }

    private fun setObservers() {
        sharedViewModel.observeSaveButtonStatus().observe(this, Observer { status ->
            if(status)
                fabSaveDevice.show()
            else
                fabSaveDevice.hide()
        })
        sharedViewModel.observeCallStatus().observe(this, Observer {
            if(it)
                finish()
        })
        sharedViewModel.observeErrorMessage().observe(this, Observer {
            // A non-empty message is shown as is, an empty string falls back to the generic error
            // text, and null shows nothing.
            if(it!=null && it!= ""){
                Toast.makeText(this, it , Toast.LENGTH_SHORT).show()
            }
            else if(it!=null){
                Toast.makeText(this, getString(R.string.something_wrong) , Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initNavigation() {
        bottomNavigation.setupWithNavController(navController)
        fabExit.setOnClickListener {
            finish()
        }
    }

    private fun checkIfNeedEdit() {
        if (intent.extras != null) {
            val serializedDevice = intent.getStringExtra("edit_device_extra")
            if (serializedDevice != null && serializedDevice != "") {

                // JSON parsing runs on a background thread, so setEditingDevice is also called off
                // the main thread.
                doAsync {
                    val device = Gson().fromJson(serializedDevice, Device::class.java)

                    if(device != null){
                        sharedViewModel.setEditingDevice(device)
                    }

                }
            }
        }
    }

}
