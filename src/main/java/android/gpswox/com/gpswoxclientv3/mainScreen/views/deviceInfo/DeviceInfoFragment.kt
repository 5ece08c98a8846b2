/*
 * Shows the device selected in the activity-shared view model: status colour, name, address, stop
 * duration, time, sensors, services, driver and, when enabled in preferences, a checklist QR
 * image. onViewCreated registers two observers bound to the view lifecycle and then attaches the
 * list adapters. Each device update reruns setMainData and setListeners, so the click handlers
 * always capture the latest device. setDeviceAddress stores the resolved address in deviceAddress,
 * and the address click reads it later to choose between an address search and a coordinate pin.
 * Every map action goes through openWithMaps, which opens the Play Store page when Maps is
 * missing.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.DeviceServicesActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setVisible
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views.DeviceMoreFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.Driver
import android.gpswox.com.gpswoxclientv3.models.devices.Sensor
import android.gpswox.com.gpswoxclientv3.models.devices.Service
import android.gpswox.com.gpswoxclientv3.models.login.ChecklistQrCode
import android.gpswox.com.gpswoxclientv3.utils.adapters.SensorsAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServicesAdapter
import android.gpswox.com.gpswoxclientv3.utils.helpers.IntentHelper
import android.gpswox.com.gpswoxclientv3.utils.helpers.LocationHelper
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import java.util.ArrayList

import net.alexandroid.shpref.ShPref

import org.jetbrains.anko.startActivity

/**
 * A simple [Fragment] subclass.
 * Use the [DeviceInfoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DeviceInfoFragment : Fragment() {
    private lateinit var rootView: View
    /**
     * Written by setDeviceAddress on every update; "" or "-" makes the address click fall back to
     * the device coordinates.
     */
    private var deviceAddress = ""
    /**
     * Both adapters live as long as the fragment instance and are attached to the lists in
     * setupRecyclerView; data reaches them only through submitList.
     */
    private val sensorsAdapter = SensorsAdapter()
    private val serviceAdapter = ServicesAdapter()

    /**
     * Scoped to the host activity, so every fragment of that activity sees the same selected
     * device; lazy defers the lookup to first use, and activity!! throws if that happens while
     * detached.
     */
    private val sharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(MainFragmentsSharedViewModel::class.java)
    }

    companion object {
        fun newInstance() =
            DeviceInfoFragment()

        /**
         * Intent extra key under which openServices passes the device id to
         * DeviceServicesActivity.
         */
        const val DEVICE_ID_SERVICE = "device_id_"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.device_info_fragment, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers values only once the view lifecycle is started, so the adapters are
        // attached before the first setMainData runs.
        setObservers()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val rvSensors = requireView().findViewById<RecyclerView>(R.id.rvSensors)
        rvSensors.layoutManager =
            LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

        val rvServices = requireView().findViewById<RecyclerView>(R.id.rvServices)
        rvServices.layoutManager =
            LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

        rvSensors.adapter = sensorsAdapter
        rvServices.adapter = serviceAdapter
    }


    private fun setObservers() {

        // A null selection hides the bottom navigation and leaves the previously shown data in
        // place.
        sharedViewModel.observeSelectedDevice().observe(viewLifecycleOwner, Observer {
            Log.e("observerDevSel", "selectedDevice")
            if (it != null) {
                Log.e("observerDevSel", "not null")
                setMainData(it)
                setListeners(it)
                setupQrIfNeeded(it)
            } else {
                sharedViewModel.showBottomNavigation(false)
            }
        })

        // Refreshes data and listeners for updated info, but the QR setup runs only on a new
        // selection.
        sharedViewModel.observeSelectedDeviceNewInfo().observe(viewLifecycleOwner, Observer {
            setMainData(it)
            setListeners(it)
        })
    }

    private fun setupQrIfNeeded(dev: Device) {
        val checklistQrCodeJson = ShPref.getString("key_checklist_qr_code")
        // Gson returns null for a missing preference, and the null check then skips the QR block.
        val checklistQrCode = Gson().fromJson<ChecklistQrCode>(checklistQrCodeJson, ChecklistQrCode::class.java)
        if (checklistQrCode != null && checklistQrCode.view) {
            val appUrl = ShPref.getString("base_app_url")
            val hashKey = ShPref.getString("user_hash_key_api")
            // No slash is inserted, so appUrl must end with one; base "X/" and id 7 give
            // "X/checklists/qr_code/image/7?user_api_hash=…&lang=en".
            val qrImgAppUrl = "${appUrl}checklists/qr_code/image/${dev.id}?user_api_hash=${hashKey}&lang=en"
            // Logs the URL without the hash key.
            Log.e("photoUrl", "${appUrl}checklists/qr_code/image/${dev.id}")
            Glide.with(requireContext()).load(qrImgAppUrl).into(requireView().findViewById<ImageView>(R.id.ivQrCode))
            requireView().findViewById<CardView>(R.id.cvDeviceQrCodeContainer).setVisible()
            requireView().findViewById<ImageView>(R.id.ivQrCode)
                .setOnLongClickListener {
                    // Open the QR code image of this device
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(qrImgAppUrl)))
                    // Returning true consumes the long press so no click follows it.
                    true
                }
        }
    }

    private fun setListeners(dev: Device) {
        // Listeners are replaced on every update so each lambda captures the current device.
        requireView().findViewById<FloatingActionButton>(R.id.fabMore).setOnClickListener { onDeviceMoreClick(dev) }

        requireView().findViewById<LinearLayout>(R.id.llDeviceAddressContainer).setOnClickListener {
            openWithMaps {
                // deviceAddress is read at click time, so it reflects the latest setMainData.
                if (deviceAddress == "" || deviceAddress == "-") {
                    openAddressByLatLng(dev)
                } else {
                    openAddressOnMaps(deviceAddress)
                }
            }
           }
        requireView().findViewById<Button>(R.id.btnNewService).setOnClickListener {
           openServices(dev.id)
        }

        requireView().findViewById<Button>(R.id.btnStreetView).setOnClickListener {
            openWithMaps { openStreetView(dev) }
        }

        requireView().findViewById<Button>(R.id.btnGoogleMaps).setOnClickListener {
            openWithMaps { openMaps(dev) }
        }
    }

    /**
     * The map intents name the Maps package explicitly, and startActivity would throw
     * ActivityNotFoundException when Maps is absent, so then Maps' store page opens instead.
     */
    private fun openWithMaps(open: () -> Unit) {
        // The check runs on every click, so installing Maps later takes effect without recreating
        // the fragment.
        if (IntentHelper().isPackageInstalled("com.google.android.apps.maps", requireContext().packageManager)) {
            open()
        } else {
            openGoogleMapsPlayStoreLink()
        }
    }

    private fun openMaps(dev: Device) {
        // Repeating the coordinates in q drops a pin; lat 54.1 and lng 25.3 give
        // "geo:54.1,25.3?q=54.1,25.3".
        val gmmIntentUri = Uri.parse("geo:${dev.lat},${dev.lng}?q=${dev.lat},${dev.lng}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            setPackage("com.google.android.apps.maps")
        }
        startActivity(mapIntent)
    }

    private fun openServices(deviceId: Int) {
        // Anko builds the intent with the device id as an Int extra under DEVICE_ID_SERVICE.
        requireActivity().startActivity<DeviceServicesActivity>(DEVICE_ID_SERVICE to deviceId)
    }

    private fun openStreetView(dev: Device) {
        // cbll sets the Street View position to the device coordinates.
        val gmmIntentUri = Uri.parse("google.streetview:cbll=${dev.lat},${dev.lng}")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            setPackage("com.google.android.apps.maps")
        }
        startActivity(mapIntent)
    }

    private fun openGoogleMapsPlayStoreLink() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")
            )
        )
    }

    private fun setMainData(dev: Device) {
        setStatusColor(OthersHelpers.getDeviceStatusColor(requireContext(), dev))
        // Missing values fall back: the name to a string resource, stop duration to "0s", time to
        // a no-data string.
        setDeviceName(dev.name ?: getString(R.string.name))
        setDeviceAddress(dev)
        setDeviceStopDuration(dev.stop_duration ?: "0s")
        setDeviceTime(dev.time ?: getString(R.string.noData))
        setDeviceSensors(dev.sensors)
        setDeviceServices(dev.services)
        // setDriverName writes only when both the driver and its name are present.
        setDriverName(dev.driver_data)
    }


    /**
     * An empty list shows the placeholder and empties the adapter.
     */
    private fun setDeviceServices(services: ArrayList<Service>) {
        requireView().findViewById<TextView>(R.id.tvNoServicessData).visibility = if (services.size > 0) View.GONE else View.VISIBLE
        serviceAdapter.submitList(services)
    }

    /**
     * Same rule as for services.
     */
    private fun setDeviceSensors(sensors: ArrayList<Sensor>) {
        requireView().findViewById<TextView>(R.id.tvNoSensorsData).visibility = if (sensors.size > 0) View.GONE else View.VISIBLE
        sensorsAdapter.submitList(sensors)
    }

    private fun setStatusColor(statusColor: Int) {
        requireView().findViewById<LinearLayout>(R.id.llDeviceStatusContainer).setBackgroundColor(statusColor)
    }

    private fun setDeviceTime(time: String?) {
        requireView().findViewById<TextView>(R.id.tvDeviceTime).text = time
    }

    private fun setDeviceStopDuration(stopDuration: String) {
        requireView().findViewById<TextView>(R.id.tvDeviceStopDuration).text = stopDuration
    }

    private fun setDeviceAddress(device: Device) {
        // The resolved address is kept for the address click as well as shown.
        deviceAddress = LocationHelper.getAddress(this.context, LocationHelper.getLatLngObject(device))
        requireView().findViewById<TextView>(R.id.tvDeviceAddress).text = deviceAddress
    }

    private fun setDeviceName(name: String?) {
        requireView().findViewById<TextView>(R.id.tvDeviceNameInfo).text = name
        // The same name fills both name views.
        requireView().findViewById<TextView>(R.id.tvDeviceNameInInfo).text = name
    }

    private fun onDeviceMoreClick(device: Device) {
        Log.e("DevicesInfoFragment", "onDeviceCheckboxClick ${device.name}")

        // The dialog receives the device serialized as a JSON string rather than the object.
        val deviceMoreFragment = DeviceMoreFragment.newInstance(Gson().toJson(device))

        // fragmentManager is null when detached, and the dialog is then skipped.
        fragmentManager?.let { deviceMoreFragment.show(it, "test") }
    }

    private fun openAddressByLatLng(dev: Device) {
        // Same pin as openMaps, with z=8 setting a wider zoom.
        val gmmIntentUri = Uri.parse("geo:${dev.lat},${dev.lng}?q=${dev.lat},${dev.lng}&z=8")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            setPackage("com.google.android.apps.maps")
        }
        startActivity(mapIntent)
    }

    private fun openAddressOnMaps(deviceAddress: String) {
        // The 0,0 centre with q makes Maps search for the text; Uri.encode escapes spaces, so
        // "Main St 5" becomes "Main%20St%205".
        val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(deviceAddress)}")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            setPackage("com.google.android.apps.maps")
        }
        startActivity(mapIntent)
    }

    private fun setDriverName(driverData: Driver?) {
        if (driverData != null && driverData.name != null)
            requireView().findViewById<TextView>(R.id.tvDriverName).text = driverData.name
    }


}
