/*
 * Bottom sheet that gets a device as JSON in its arguments and parses it to show the name. "Edit"
 * passes the same JSON string to AddEditObjectActivity, and "services" passes only the device id
 * to DeviceServicesActivity. Each button dismisses the sheet after starting its activity.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.DeviceInfoFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.DeviceServicesActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.AddEditObjectActivity
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import org.jetbrains.anko.support.v4.startActivity

/**
 * A device's other actions: edit it, or see its services.
 */
class DeviceMoreFragment : BottomSheetDialogFragment() {

    companion object {
        private const val DEVICE_JSON = "device_json"

        /**
         * Keeping the JSON in the arguments bundle lets a recreated fragment rebuild the device.
         */
        fun newInstance(deviceJson: String) = DeviceMoreFragment().apply { arguments = bundleOf(DEVICE_JSON to deviceJson) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_device_more, container, false)
        // requireArguments throws if the fragment was not built through newInstance.
        val deviceJson = requireArguments().getString(DEVICE_JSON)
        val device = Gson().fromJson(deviceJson, Device::class.java)
        view.findViewById<TextView>(R.id.tvDeviceMoreName).text = device.name
        view.findViewById<View>(R.id.btnEditDevice).setOnClickListener {
            // Forwards the unparsed JSON, so the edit screen gets exactly what this sheet
            // received.
            startActivity<AddEditObjectActivity>("edit_device_extra" to deviceJson)
            dismiss()
        }
        view.findViewById<View>(R.id.btnDeviceServices).setOnClickListener {
            startActivity<DeviceServicesActivity>(DeviceInfoFragment.DEVICE_ID_SERVICE to device.id)
            dismiss()
        }
        return view
    }
}
