/*
 * Shows a map of the active tracked devices with their tails, geofences, user points of interest
 * and tapped notification events, and lets the user select devices and open directions to a
 * marker. onCreateView creates the map view and asks for the map, then onMapReady sets up the map,
 * registers every observer and asks the shared view model to fetch geofences and devices. From
 * then on the observers draw whatever the two view models publish. The activity-scoped shared view
 * model carries selection, notification, map type and visibility state between screens. The
 * fragment-scoped view model keeps the geofences and POI markers already drawn, so they can later
 * be hidden or removed.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.map

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MapFragmentViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.geofences.FinalGeofence
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.gpswox.com.gpswoxclientv3.models.geofences.GeofenceWithText
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.gpswox.com.gpswoxclientv3.utils.adapters.MapInfoViewAdapter
import android.gpswox.com.gpswoxclientv3.utils.helpers.LocationHelper
import android.gpswox.com.gpswoxclientv3.utils.map.MarkerObjectRender
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * onMapReady starts all map work, and onMapClick clears the current selection, the notification
 * marker and the directions button.
 */
class MapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Only assigned in onMapReady, so every observer, which is registered there too, can use it,
     * but code running before the map is ready must not.
     */
    lateinit var mGoogleMap: GoogleMap
    /**
     * Nullable so the lifecycle forwards below skip the view when it has not been created.
     */
    private var mMapView: MapView? = null
    /**
     * Set at the start of onMapReady and checked by setMapType before it touches mGoogleMap.
     */
    private var isMapReady = false
    private lateinit var rootView: View

    lateinit var sharedViewModel: MainFragmentsSharedViewModel
    lateinit var mapFragmentViewModel: MapFragmentViewModel
    /**
     * Position of the latest notification marker, assigned together with it in the selected event
     * observer.
     */
    private lateinit var notificationMarkerPosition: LatLng


    /**
     * Holds only the most recent event marker; hideNotificationMarker removes it before a new one
     * is added, and checks isInitialized because no event may have arrived yet.
     */
    private lateinit var notificationMarker: Marker
    /**
     * Read on the background thread in preparePolylineTails; when false, the polyline options get
     * no points, so the drawn tails are empty.
     */
    private var showTail = false
    /**
     * Devices whose polylines the last finished build drew; the next preparePolylineTails call
     * removes those polylines and clears this list before building again.
     */
    private var previousDevicesList = mutableListOf<Device>()
    // Counts the tail builds, so a build can tell whether a newer one has started.
    private var tailsBuild = 0
    /**
     * The latest list of active devices from the markers observer, reused by showTail when tails
     * are switched on.
     */
    private var deviceList = mutableListOf<Device>()
    /**
     * Created on the first devices list, because it needs the map, and reused for every later
     * list.
     */
    private lateinit var clusterManager: ClusterManager<Device>


    companion object {
        fun newInstance(): MapFragment =
            MapFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The map view must get onCreate with the saved state before anything else, and onResume
        // so it starts drawing at once; getMapAsync then calls onMapReady once the map is
        // available.
        rootView = inflater.inflate(R.layout.fragment_map, container, false)
        mMapView = rootView.findViewById<MapView>(R.id.mapView)
        mMapView!!.onCreate(savedInstanceState)
        mMapView!!.onResume()
        mMapView!!.getMapAsync(this)

        // The buttons only reach sharedViewModel when tapped, after onActivityCreated has set it.
        setNavigationButtonsClicksListeners()

        return rootView
    }

    /**
     * The map view does not follow the fragment lifecycle by itself, so each of these callbacks
     * passes the matching call on to it.
     */
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        mMapView?.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView?.onLowMemory()
    }

    /**
     * The map view belongs to this fragment's view, so it is destroyed with the view rather than
     * with the fragment.
     */
    override fun onDestroyView() {
        mMapView?.onDestroy()
        super.onDestroyView()
    }

    /**
     * All three buttons report only their own view id; what happens next is up to whoever observes
     * the shared view model.
     */
    private fun setNavigationButtonsClicksListeners() {
        rootView.findViewById<FloatingActionButton>(R.id.fabMapType).setOnClickListener {
            sharedViewModel.setOnNavigationButtonClick(it.id)
        }

        rootView.findViewById<FloatingActionButton>(R.id.fabNavigationDrawer).setOnClickListener {
            sharedViewModel.setOnNavigationButtonClick(it.id)

        }

        rootView.findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer).setOnClickListener {
            sharedViewModel.setOnNavigationButtonClick(it.id)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity so the other screens get the same instance and share its state;
        // the next line scopes the fragment's own view model to this fragment only.
        sharedViewModel = ViewModelProviders.of(activity!!).get(MainFragmentsSharedViewModel::class.java)
        mapFragmentViewModel = ViewModelProviders.of(this).get(MapFragmentViewModel::class.java)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Set first, so a map type value that the mapType observer may deliver during setObservers
        // is applied and not ignored.
        isMapReady = true
        mGoogleMap = googleMap
        mGoogleMap.setMaxZoomPreference(20.06471f)
        mGoogleMap.uiSettings.isCompassEnabled = false
        mGoogleMap.setOnMapClickListener(this)
        prepareMapControls(mGoogleMap)
        mGoogleMap.setInfoWindowAdapter(MapInfoViewAdapter(requireContext()))
        mGoogleMap.uiSettings.isMapToolbarEnabled = false

        // Any marker except a notification event (tagged with an Event) shows the directions
        // button for its position; POI markers and geofence text markers included.
        mGoogleMap.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker?) {
                marker?.let {
                    if (it.tag !is Event)  showDirectionButton(it.position)
                }

            }
        })

        // Observers are registered before the fetch so its results reach them.
        setObservers()
        fetchData()
    }

    private fun openAddress(position: LatLng) {
        // Uses the position both as the map centre and as the query, at zoom 8, for example
        // latitude 10.5 and longitude 20.25 give "geo:10.5,20.25?q=10.5,20.25&z=8"; the next lines
        // limit the intent to the one maps app package named there.
        val uri = Uri.parse("geo:" + position.latitude + "," + position.longitude + "?q=" + position.latitude + "," + position.longitude + "&z=8")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }
    private fun showDirectionButton(position: LatLng) {
        rootView.findViewById<FloatingActionButton>(R.id.fabDirections).show()
        // Each call replaces the listener, so the button always opens the position of the last
        // clicked info window.
        rootView.findViewById<FloatingActionButton>(R.id.fabDirections).setOnClickListener {
            openAddress(position)
        }
    }

    private fun fetchData() {
        sharedViewModel.fetchGeofences()
        sharedViewModel.fetchDevices()
    }

    override fun onMapClick(latLng: LatLng?) {
        // A tap on empty map resets everything the selection showed: notification marker, bottom
        // navigation, selected device, selected event and directions button.
        hideNotificationMarker()
        sharedViewModel.showBottomNavigation(false)
        sharedViewModel.setSelectedDevice(null)
        sharedViewModel.setNotificationClick(null)
        hideDirectionsButton()
    }

    fun hideDirectionsButton() {
        rootView.findViewById<FloatingActionButton>(R.id.fabDirections).hide()
    }


    private fun setObservers() {
        sharedViewModel.mapType.observe(viewLifecycleOwner, Observer {
            setMapType(it)
        })
        setNotificationClickObserver()
        setGeofencesObserver()
        setErrorMessageObserver()
        setGeofencesObserver()
        setGeofenceWithTextObserver()
        setGeofencesVisibilityObserver()
        setDevicesObserver()
        setMarkersObserver()
        setOnDeviceSelectObserver()
        setNotifButtonStateObserver()
        setPoisObserver()

        // Requested after setPoisObserver is registered so the result is drawn.
        sharedViewModel.fetchUserPois()

    }

    private fun setPoisObserver() {
        sharedViewModel.observePoisList().observe(viewLifecycleOwner, Observer {
            // A null or empty list is ignored, so the previous POI markers and status observers
            // stay as they are.
            if (it != null && it.isNotEmpty())
                setPoisStatusObserver(it)
        })
    }

    private fun setPoisStatusObserver(poisList: List<MapIcon>) {
        // A new POI list replaces the observers and markers of the previous one.
        sharedViewModel.observePoisStatus().removeObservers(viewLifecycleOwner)
        sharedViewModel.observeTailStatus().removeObservers(viewLifecycleOwner)
        hidePois()
        sharedViewModel.observePoisStatus().observe(viewLifecycleOwner, Observer {
            if (it) showPois(poisList) else hidePois()

        })
        // This observer is also re-registered only here, so switching tails on or off has no
        // effect until a non-empty POI list has arrived.
        sharedViewModel.observeTailStatus().observe(viewLifecycleOwner, Observer {
            if (it) showTail() else hideTails()
        })
    }


    private fun hideTails() {
        showTail = false
        preparePolylineTails(null)
    }

    private fun showTail() {
        showTail = true
        preparePolylineTails(deviceList)
    }


    private fun hidePois() {
        // Removes each marker from the map, then resets the stored list so the markers are not
        // removed twice.
        for ( marker in  mapFragmentViewModel.poisMarkerList) {
            marker.remove()
        }
        mapFragmentViewModel.setPoisMarkersList(mutableListOf())
    }

    private fun showPois(poisList: List<MapIcon>) {
        val poisMarkerVisibleList = mutableListOf<Marker>()
        // Only POIs whose active field is the string "1" are drawn; coordinates that
        // LocationHelper cannot turn into a position are skipped.
        for ( poi in  poisList.filter { it.active == "1" }) {
            val latLng = LocationHelper.getLatLngFromCoordinates(poi.coordinates)
            latLng?.let { position ->
                val poiMarker = mGoogleMap.addMarker(
                    MarkerOptions().title(poi.name).position(position).icon(poi.iconBitmapDescriptor)
                )
                poisMarkerVisibleList.add(poiMarker)
            }

        }
        // Replaces the stored list, so the next hidePois removes exactly these markers.
        mapFragmentViewModel.setPoisMarkersList(poisMarkerVisibleList)
    }


    private fun setNotifButtonStateObserver() {
        // While the bottom navigation is shown, the notifications button becomes a close button
        // that hides it and clears the device selection; when it is hidden, the icon and the usual
        // click action come back and the device label is hidden.
        sharedViewModel.observeBottomNavigationStatus().observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                    .setImageResource(R.drawable.ic_close_black)
                requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                    .setOnClickListener {
                        sharedViewModel.showBottomNavigation(false)
                        sharedViewModel.setSelectedDevice(null)
                    }
                hideDirectionsButton()

            } else {
                hideMarkerName()
                requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                    .setImageResource(R.drawable.ic_notifications_primary)
                requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                    .setOnClickListener {
                        sharedViewModel.setOnNavigationButtonClick(it.id)

                    }
            }
        })
    }

    private fun setOnDeviceSelectObserver() {
        // Every change hides the directions button; a selected device then opens the bottom
        // navigation, shows its label and zooms to it at level 16, while null only hides the
        // label.
        sharedViewModel.observeSelectedDevice().observe(viewLifecycleOwner, Observer {
            hideDirectionsButton()
            if (it != null) {
                Log.i("MapFragment","setOnDeviceSelectObserver speed: ${it.speed}")
                sharedViewModel.showBottomNavigation(true)
                showMarkerNameAndSpeed(it.name,it.speed,it.unit_of_distance)
                zoomIn(LatLng(it.lat, it.lng))
            } else {
                hideMarkerName()
            }
        })
    }

    private fun setMarkersObserver() {

        // Runs on each new devices list: the same cluster manager is emptied and gets a fresh
        // renderer, then only active devices get tails and cluster items.
        sharedViewModel.observeDevicesListForMarkers().observe(viewLifecycleOwner, Observer { devicesList ->

            if (!::clusterManager.isInitialized) clusterManager = ClusterManager(context, mGoogleMap) else clusterManager.clearItems()

            clusterManager.setRenderer(MarkerObjectRender(context, mGoogleMap, clusterManager))
            clusterManager.clearItems()
            // The map passes camera idle and marker click events to the cluster manager, so it
            // reclusters after the camera moves and handles taps on its markers.
            mGoogleMap.setOnCameraIdleListener(clusterManager)
            mGoogleMap.setOnMarkerClickListener(clusterManager)

            val devicesActiveList = mutableListOf<Device>()

            for (device in devicesList) {
                // A device with no device_data, or with active other than 1, gets neither a marker
                // nor a tail.
                if (device.device_data?.active == 1) {
                    devicesActiveList.add(device)
                }
            }

            deviceList = devicesActiveList

            // Removes the old tails and starts an async build for this list; whether points are
            // added depends on showTail.
            preparePolylineTails(devicesActiveList)


            clusterManager.addItems(devicesActiveList)
            clusterManager.cluster()

            // Zoom the camera in on a tapped cluster
            clusterManager.setOnClusterClickListener { cluster ->
                mGoogleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(cluster.position, mGoogleMap.cameraPosition.zoom + 1)
                )
                // Returning true marks the tap as handled, so the map's default marker tap
                // handling does not run.
                true
            }

            clusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<Device> {
                override fun onClusterItemClick(item: Device): Boolean {
                    // Sets the selection, which reaches setOnDeviceSelectObserver for the label
                    // and zoom.
                    sharedViewModel.setSelectedDevice(item)
                    return true
                }
            })


        })

        sharedViewModel.observeSelectedDeviceNewInfo().observe(viewLifecycleOwner, Observer {
            // Updates only while a device with a positive id is selected: the camera follows the
            // new position and the label shows the new speed.
            val selectedDevice = sharedViewModel.observeSelectedDevice().value
            if (selectedDevice != null) {
                if ((selectedDevice.id) > 0) {
                    zoomIn(LatLng(it!!.lat, it.lng))
                    showMarkerNameAndSpeed(it.name,it.speed,it.unit_of_distance)
                }
            }

        })

        // Swaps the stored device that has the changed device's id for the changed one and
        // publishes the list again, which reruns the markers observer. For example [A(id 1), B(id
        // 2)] with changed B' (id 2) gives [A, B']. With no matching id, minus(null) leaves the
        // list alone and B' is appended.
        sharedViewModel.deviceActive.observe(viewLifecycleOwner, Observer { changedDevice ->
            changedDevice?.let { changed ->
                val allDevices = sharedViewModel.observeDevicesListForMarkers().value
                allDevices?.let { devices ->

                    val oldDevice = devices.firstOrNull { it.id == changed.id }
                    sharedViewModel.setDevicesMarkersList(
                        devices.minus(oldDevice).plus(changed).filterNotNull().toMutableList()
                    )

                }
            }
        })
    }


    /**
     * A null or blank name leaves the label untouched. The speed is added only when it is above 0
     * and the unit is not blank: "km" uses the kph string, any other unit the mph one, so "Van",
     * 40, "km" shows "Van (40 " plus the kph text and ")".
     */
    private fun showMarkerNameAndSpeed(name: String?, speed: Int?, unitOfDistance: String?) {

        if (name != null && !name.isBlank()){
            if (speed == null || speed <= 0 || unitOfDistance == null || unitOfDistance.isBlank()){
                requireView().findViewById<TextView>(R.id.tvMarkerName).text = name
            }
            else if (unitOfDistance == "km"){

                requireView().findViewById<TextView>(R.id.tvMarkerName).text = "$name ($speed ${getString(R.string.kph)})"

            }
            else {
                requireView().findViewById<TextView>(R.id.tvMarkerName).text = "$name ($speed ${getString(R.string.mph)})"
            }
            requireView().findViewById<CardView>(R.id.cvMarkerNameContainer).visibility = View.VISIBLE
        }
    }


    fun hideMarkerName(){
        // INVISIBLE keeps the card's layout space, so the views around it do not move.
        requireView().findViewById<CardView>(R.id.cvMarkerNameContainer).visibility = View.INVISIBLE
    }
    /**
     * Passing null only removes the previous tails. A list gets new polylines built in the
     * background and drawn on the UI thread by the latest call.
     */
    fun preparePolylineTails(devicesList: List<Device>?) {

        // Removal happens at once on the calling thread, before the new build starts, so old tails
        // disappear even if that build is discarded.
        if (previousDevicesList.size > 0) {
            for (device in previousDevicesList) {
                device.polyline?.remove()
            }
            previousDevicesList.clear()
        }

        // The polyline options are built off the main thread. addPolyline has to run on the UI
        // thread, which is why the uiThread block is used. Only the latest call draws, so a build
        // that ends after a newer one has started leaves no polylines behind.
        val build = ++tailsBuild
        doAsync {
            devicesList?.let {
                for (device in it) {
                    // More than 2 tail entries are needed; this count is taken before entries with
                    // a missing lat or lng are dropped.
                    if (device.tail.size > 2) {
                        val tailList = mutableListOf<LatLng>()
                        for (point in device.tail) {
                            if (point.lat != null && point.lng != null) {
                                tailList.add(
                                    LatLng(
                                        point.lat!!.toDouble(),
                                        point.lng!!.toDouble()
                                    )
                                )
                            }
                        }

                        // Green unless device_data gives a color string for Color.parseColor to
                        // read.
                        var tailColor = Color.GREEN
                        if (device.device_data?.tail_color != null)
                            tailColor = Color.parseColor(device.device_data?.tail_color)


                        val polylineOptions =
                            PolylineOptions().width(5f).color(tailColor)
                        for (latlng in tailList) {
                            // showTail is read per point while building, so a tail switched off
                            // during the build gets fewer or no points.
                            if (showTail)
                                polylineOptions.add(latlng)
                        }
                        // Stored on the device so the uiThread block can draw it; only devices
                        // with more than 2 tail entries get new options here.
                        device.polylineOptions = (polylineOptions)
                    }
                }
            }

            uiThread {
                if (build != tailsBuild) return@uiThread
                devicesList?.let {
                    for (device in it) {
                        if (device.polylineOptions != null) {
                            device.polyline = mGoogleMap.addPolyline(device.polylineOptions)
                        }
                        // Every device drawn is recorded on this thread, with or without a tail,
                        // so the next call removes whatever polyline it holds.
                        previousDevicesList.add(device)
                    }
                }

            }
        }

    }


    private fun setDevicesObserver() {

        sharedViewModel.devicesCallResult.observe(viewLifecycleOwner, Observer { })

    }

    private fun setGeofencesVisibilityObserver() {
        // Applies the shown or hidden status to each drawn polygon and its text marker; when
        // nothing has been drawn yet the list is null and nothing changes, and geofences drawn
        // later read the status themselves.
        sharedViewModel.geofencesStatus().observe(viewLifecycleOwner, Observer {
            val visibility = it
            val geofences = mapFragmentViewModel.geofencesFinalList

            geofences?.let {
                for (geofence in geofences) {
                    geofence.actualGeofence.isVisible = visibility
                    geofence.actualPolygonText.isVisible = visibility
                }
            }
        })

        sharedViewModel.tailsStatus().observe(viewLifecycleOwner, Observer { })

    }

    private fun setGeofenceWithTextObserver() {
        // Adds each geofence with more than 2 polygon points to the map as a polygon plus a text
        // marker tagged with its data. Visibility follows the current geofence status, or visible
        // when none is set yet. The growing list is saved in the fragment's view model for the
        // visibility observer.
        mapFragmentViewModel.geofencesWithText.observe(viewLifecycleOwner, object : Observer<List<GeofenceWithText>> {
            override fun onChanged(geofencesWithText: List<GeofenceWithText>?) {
                val finalGeofences = mutableListOf<FinalGeofence>()
                for (geofenceWithText in geofencesWithText!!) {
                    if (geofenceWithText.polygone.points.size > 2) {
                        val polygon = mGoogleMap.addPolygon(geofenceWithText.polygone)
                        val marker = mGoogleMap.addMarker(geofenceWithText.markerAsText)
                        marker.tag = geofenceWithText
                        val finalGeofence = FinalGeofence(polygon, marker)
                        val geofenceVisibility = sharedViewModel.geofencesStatus().value

                        if (geofenceVisibility != null) {
                            finalGeofence.actualGeofence.isVisible = geofenceVisibility
                            finalGeofence.actualPolygonText.isVisible = geofenceVisibility
                        } else {
                            finalGeofence.actualGeofence.isVisible = true
                            finalGeofence.actualPolygonText.isVisible = true
                        }

                        finalGeofences.add(finalGeofence)
                        mapFragmentViewModel.setGeofencesList(finalGeofences)
                    }
                }
            }
        })
    }

    private fun setErrorMessageObserver() {
        sharedViewModel.errorMessage().observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        })
    }

    private fun setGeofencesObserver() {

        // Builds options only while the fragment's view model has no list of drawn geofences. Once
        // it has one, each later emission publishes an empty list and nothing is drawn again. A
        // geofence needs non-null, non-empty coordinates and active equal to 1.
        sharedViewModel.geofences().observe(viewLifecycleOwner, Observer { geofenceList ->

            val geofencesWithText = mutableListOf<GeofenceWithText>()
            for (geofence in geofenceList) {
                if (geofenceList != null) {
                    if (mapFragmentViewModel.geofencesFinalList == null) {
                        if (geofence.coordinates != null)
                            if (geofence.coordinates != "") {
                                if (geofence.active != null) {
                                    if (geofence.active == 1) {
                                        geofencesWithText.add(prepareGeofences(geofence))
                                    } // if active
                                } // if NotNull active
                            }  // if Not ""
                    }  // if final list not built yet
                }  // if Not null
            }
            mapFragmentViewModel.setGeofencesWithTextList(geofencesWithText)
        })
    }

    private fun prepareGeofences(geofence: Geofence): GeofenceWithText {

            // The caller has already checked that coordinates is non-null and not empty. The
            // points are parsed once and used for both the text marker and the polygon.
            val points = LocationHelper.parseCoordinatesJson(geofence.coordinates!!)
            val markerTextOptions = LocationHelper.getPolygonTextMarkerOptions(geofence, points)
            val polygonOptions = LocationHelper.getPolygonOptions(geofence, points)
            return GeofenceWithText(polygonOptions,markerTextOptions)
    }


    private fun setNotificationClickObserver() {
        // Each event clears the previous marker and the directions button. A null event, missing
        // coordinates, or a latitude or longitude of exactly 0.0 adds no new marker.
        sharedViewModel.selectedEvent.observe(viewLifecycleOwner, Observer {
            hideDirectionsButton()
            hideNotificationMarker()
            it?.let {
                val latitude = it.latitude?.toDouble()
                val longitude = it.longitude?.toDouble()
                val name = it.name
                if (latitude != null && longitude != null && latitude != 0.0 && longitude != 0.0) {
                    notificationMarkerPosition = LatLng(latitude, longitude)
                    notificationMarker = mGoogleMap.addMarker(
                        MarkerOptions().position(notificationMarkerPosition).title(name).snippet(name)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.test_marker))
                    )
                    // The Event tag stops the info window click from offering directions for this
                    // marker.
                    notificationMarker.tag = it
                    zoomIn(notificationMarker)

                }
            }

        })
    }

    private fun hideNotificationMarker() {
        // Also hides the directions button, which may be pointing at the notification's position.
        hideDirectionsButton()
        if (::notificationMarker.isInitialized) {
            notificationMarker.hideInfoWindow()
            notificationMarker.remove()
        }
    }

    private fun zoomIn(latLng: LatLng) {
        // Zoom level 16 is used for devices; the marker overload below uses 10.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f)
        mGoogleMap.animateCamera(cameraUpdate)
    }

    private fun zoomIn(marker: Marker) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(marker.position, 10f)
        // The info window is opened once the camera stops, whether the animation finishes or is
        // cancelled, and the directions button is hidden again in both cases.
        mGoogleMap.animateCamera(cameraUpdate, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                marker.showInfoWindow()
                hideDirectionsButton()
            }
            override fun onCancel() {
                marker.showInfoWindow()
                hideDirectionsButton()
            }
        })
    }


    private fun zoomOut(latLng: LatLng) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        mGoogleMap.animateCamera(cameraUpdate)
    }


    // Map Controls

    private fun prepareMapControls(googleMap: GoogleMap) {

        // Each tap zooms the camera in or out by one level.
        requireView().findViewById<FloatingActionButton>(R.id.fabPlus).setOnClickListener {
            googleMap.animateCamera(CameraUpdateFactory.zoomIn())
        }
        requireView().findViewById<FloatingActionButton>(R.id.fabMinus).setOnClickListener {
            googleMap.animateCamera(CameraUpdateFactory.zoomOut())
        }

    }

    private fun setMapType(mapType: Int?) {
        // Before the map is ready this does nothing; null or values other than 1 to 5 leave the
        // map type as it is.
        if (isMapReady) {
            when (mapType) {
                // 1 and 5 both set the normal map type and differ only in the raw style resource
                // they load.
                1 -> {
                    mGoogleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                    mGoogleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            context!!,
                            R.raw.normal_map_style
                        )
                    )
                }
                3 -> {
                    mGoogleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                }
                4 -> {
                    mGoogleMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
                }
                2 -> mGoogleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                5 -> {
                    mGoogleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                    mGoogleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            context!!,
                            R.raw.dark_map_style
                        )
                    )

                }
            }
        }
    }

}
