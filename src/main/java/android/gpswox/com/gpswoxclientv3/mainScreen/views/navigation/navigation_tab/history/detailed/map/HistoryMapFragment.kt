/*
 * Shows a device's route history on a Google map and replays it with a moving marker. The map and
 * the activity can become ready in either order, and whichever comes second schedules
 * setObservers. That method feeds the timeline items from the activity-scoped
 * HistoryDetailsViewModel into prepareMarkersAndPolys and the selected route item into
 * zoomToSelectedRouteItem. Drawing adds, per status, a polyline, a status marker and direction
 * arrows, and collects points for the play, pause, stop and speed buttons. Status markers load
 * their icons asynchronously, so a selection that arrives first is kept and retried as each marker
 * appears.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.map

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsViewModel
import android.gpswox.com.gpswoxclientv3.models.history.Item
import android.gpswox.com.gpswoxclientv3.models.history.ItemX
import android.gpswox.com.gpswoxclientv3.utils.map.IconHelper
import android.gpswox.com.gpswoxclientv3.utils.map.MarkerAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.android.synthetic.main.fragment_history_map.view.*
import net.alexandroid.shpref.ShPref

class HistoryMapFragment : Fragment(), OnMapReadyCallback {

    /**
     * Set when onActivityCreated runs before the map is ready, so that onMapReady knows it must
     * start the observers itself.
     */
    private var isActivityCreated = false
    // Whether this view's map has called onMapReady; mGoogleMap may still hold an earlier view's map.
    private var isMapReady = false
    /**
     * Assigned only in onMapReady; every drawing and camera call below uses it.
     */
    private lateinit var mGoogleMap: GoogleMap
    private lateinit var rootView: View

    private val TAG = "HistoryMapFragment"

    /**
     * Scoped to the hosting activity, so the same view model instance that activity's other users
     * get from the provider.
     */
    private val sharedViewModel: HistoryDetailsViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HistoryDetailsViewModel::class.java)
    }

    private lateinit var mMapView: MapView
    /**
     * Read once when the fragment is built, defaulting to "kph"; only appended after the speed in
     * updateText.
     */
    val speedUnit = ShPref.getString("speed_unit_selected", "kph")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_history_map, container, false)
        mMapView = rootView.findViewById(R.id.mapView)
        // The MapView receives lifecycle calls by hand; onResume is sent here and again from this
        // fragment's onResume.
        mMapView.onCreate(savedInstanceState)
        mMapView.onResume()

        // The map arrives later through onMapReady.
        mMapView.getMapAsync(this)
        setMapControls()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Exactly one branch schedules setObservers per view: if the map is already ready it
        // starts here after 200 ms, otherwise the flag hands the job to onMapReady.
        if (isMapReady) {
            Handler().postDelayed({
                setObservers()
            }, 200)
        } else {
            isActivityCreated = true
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // A null map is ignored, leaving both flags unchanged.
        googleMap?.let {
            this.mGoogleMap = it
            isMapReady = true
            if (isActivityCreated == true) {
                Handler().postDelayed({
                    setObservers()
                }, 100)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        // Forwarded before super, the reverse of onResume.
        mMapView.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    override fun onDestroyView() {
        // A view made again gets a new map, so both flags start over with it.
        isMapReady = false
        isActivityCreated = false
        mMapView.onDestroy()
        super.onDestroyView()
    }

    private fun setMapControls() {
        rootView.fabPlus.setOnClickListener {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn())
        }
        rootView.fabMinus.setOnClickListener {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut())
        }
    }

    private fun setObservers() {
        // A delayed start after the screen has finished (an empty history closes it) does nothing.
        if (!isAdded) return
        // Bound to viewLifecycleOwner, so both observers stop with this view; null values are
        // skipped.
        sharedViewModel.observeItemsForTimeline().observe(viewLifecycleOwner, Observer {
            it?.let {
                prepareMarkersAndPolys(it)
            }
        })
        sharedViewModel.observeSelectedRouteItem().observe(viewLifecycleOwner, Observer {
            it?.let {
                zoomToSelectedRouteItem(it)
            }
        })
    }

    // region map drawing
    private fun prepareMarkersAndPolys(itemList: List<Item>) {
        // Shared across all statuses, so it accumulates the points of every status processed so
        // far, in timeline order.
        val animItems = mutableListOf<AllMarkersAnimationItem>()
        itemList.forEach { status ->
            status.items.firstOrNull()?.let {
                // A status marker sits on each status's first point; a status with no points adds
                // nothing.
                addStatusMarker(status, it)
            }
            val polyline = PolylineOptions().apply {
                color(getColor(R.color.primary))
                width(8f)
            }
            for (i in 0 until status.items.size) {
                val latLng = LatLng(status.items[i].lat.toDouble(), status.items[i].lng.toDouble())
                polyline.add(latLng)
                animItems.add(AllMarkersAnimationItem(latLng, status.items[i]))
                // An arrow on every fifth point after the first, e.g. indices 5, 10 and 15 of a
                // 17-point status.
                if (i > 0 && i % 5 == 0) {
                    addDirectionArrow(latLng, status.items[i])
                }
                if (i == status.items.size - 1) {
                    // Asked once per status, so the last status's end point is the final zoom
                    // requested.
                    zoomTo(13f, latLng)
                }
            }
            // Called once per status with a copy of the growing list; each call sets the button
            // listeners anew, so the listeners left in place come from the last call, which holds
            // every point.
            prepareMarkerAnimationsControls(animItems)
            mGoogleMap.addPolyline(polyline)
        }
    }

    private fun prepareMarkerAnimationsControls(animationItem: MutableList<AllMarkersAnimationItem>?) {
        if (animationItem == null) {
            Log.i(TAG, "prepareMarkerAnimationsControls: animationItem is null")
            return
        }
        // Playback state lives in these locals, shared by the runnable and the four button
        // listeners.
        var animationCycleStarted = false
        // Milliseconds per step, used both for the marker animation and for the delay before the
        // next step.
        var animDuration = 2000
        var index = 0
        val animList = animationItem.map { it.position }
        // Where Play places the moving marker; Pause moves it to the current point and Stop back
        // to the first.
        var mFirstPos = animList.firstOrNull()
        var mMovingMarker: Marker? = null

        val mainHandler = Handler(Looper.getMainLooper())
        // moves the marker one route position per step until the end of the list
        val mAnimRunnable = object : Runnable {
            override fun run() {
                if (animList.size > index) {
                    // mMovingMarker is set by Play before the runnable is first posted.
                    MarkerAnimator.animateMarkerTo(mMovingMarker!!, animList[index], animDuration)
                    // The delayed zoom reads index when it fires, by then already advanced, so it
                    // follows a later point; getOrNull skips it once past the end.
                    Handler(Looper.getMainLooper()).postDelayed({
                        animList.getOrNull(index)?.let { zoomTo(12f, it) }
                    }, 2000)
                    updateText(animationItem[index].item)
                    index++
                    mainHandler.postDelayed(this, animDuration.toLong())
                } else {
                    // Past the last point the loop simply ends; Play stays disabled until Pause or
                    // Stop.
                    mainHandler.removeCallbacks(this)
                }
            }
        }

        rootView.fabPlay.setOnClickListener {
            if (!animList.isNullOrEmpty() && mFirstPos != null) {
                mMovingMarker?.remove()
                mMovingMarker = mGoogleMap.addMarker(
                    MarkerOptions().icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.history_moving_marker
                        )
                    ).position(mFirstPos)
                )
                // Resumes from the current index, which Pause keeps and only Stop resets.
                mainHandler.post(mAnimRunnable)
                rootView.llInfoContainer.visibility = View.VISIBLE
                rootView.fabPlay.isEnabled = false
                animationCycleStarted = true
            }
        }
        rootView.fabPause.setOnClickListener {
            if (animationCycleStarted) {
                // Falls back to the last point when the run has already passed the end.
                mFirstPos = animList.getOrNull(index) ?: animList.last()
                mainHandler.removeCallbacks(mAnimRunnable)
                rootView.fabPlay.isEnabled = true
                animationCycleStarted = false
            }
        }
        rootView.fabStop.setOnClickListener {
            if (animationCycleStarted) {
                // Stop also restores the step to 2000 ms and re-enables the speed button.
                mFirstPos = animList[0]
                mainHandler.removeCallbacks(mAnimRunnable)
                mMovingMarker?.remove()
                index = 0
                rootView.llInfoContainer.visibility = View.GONE
                rootView.fabPlay.isEnabled = true
                rootView.fabSpeed.isEnabled = true
                animDuration = 2000
                animationCycleStarted = false
            }
        }
        rootView.fabSpeed.setOnClickListener {
            if (animationCycleStarted) {
                // Each tap while running shortens a step by 100 ms: from 2000 ms, ten taps reach
                // 1000 ms and the eleventh disables the button.
                if (animDuration > 1000) {
                    animDuration -= 100
                } else {
                    rootView.fabSpeed.isEnabled = false
                }
            }
        }
    }

    fun updateText(item: ItemX) {
        rootView.tvDeviceMomentDateTime.text = item.time
        rootView.tvDeviceMomentSpeed.text = "${item.speed} $speedUnit"
    }

    private fun addDirectionArrow(latLng: LatLng, geoInfo: ItemX) {
        // Points with an empty course get no arrow; otherwise the course string is parsed to a
        // float and passed to IconHelper with the compass drawable.
        if (geoInfo.course.isNotEmpty()) {
            mGoogleMap.addMarker(
                MarkerOptions().position(latLng).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        IconHelper.getBitmapFromVectorDrawable(
                            context!!,
                            R.drawable.compass_small_sec,
                            geoInfo.course.toFloat()
                        )
                    )
                )
            )
        }
    }

    /**
     * Holds only markers whose icon finished loading; zoomToSelectedRouteItem searches this list.
     */
    private val statusMarkersOnMapList = mutableListOf<Marker>()
    private fun addStatusMarker(status: Item, statusMarker: ItemX) {
        // The icon is the image whose id equals the status value; if none matches, the status gets
        // no marker.
        val statusImage = status.images.firstOrNull { image ->
            image.id == status.status
        }
        if (statusImage != null) {
            // Glide decodes the image at 76 by 76 pixels; onLoadFailed is not overridden, so a
            // failed load adds no marker.
            Glide.with(context!!)
                .asBitmap()
                .load(Uri.parse(statusImage.value))
                .into(object : CustomTarget<Bitmap>(76, 76) {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val startMarker = mGoogleMap.addMarker(
                            MarkerOptions().title(status.show)
                                .position(
                                    LatLng(
                                        statusMarker.lat.toDouble(),
                                        statusMarker.lng.toDouble()
                                    )
                                )
                                .icon(BitmapDescriptorFactory.fromBitmap(resource))
                        )
                        // The tag carries the status so a selection can be matched against it by
                        // rawTime.
                        startMarker.tag = status
                        statusMarkersOnMapList.add(startMarker)
                        // A selection made before this marker existed is tried again; posting runs
                        // it after the marker is already in the list.
                        rootView.post { sharedViewModel.observeSelectedRouteItem().value?.let { zoomToSelectedRouteItem(it) } }
                    }
                })
        }

    }

    /**
     * If no loaded marker matches yet, the selection stays set until its marker is added.
     */
    private fun zoomToSelectedRouteItem(selectedItem: Item) {
        // Matches on rawTime alone; the first marker with an equal time wins.
        val marker = statusMarkersOnMapList.firstOrNull {
            (it.tag as Item).rawTime == selectedItem.rawTime
        }
        marker?.let {
            zoomTo(15f, it.position)
            // Clearing the selection stops later marker loads from zooming to it again.
            sharedViewModel.selectedRouteItem(null)
        }
    }

    fun zoomTo(zoomLevel: Float, position: LatLng) {
        // Moves and zooms the camera in one animation.
        mGoogleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                position,
                zoomLevel
            )
        )
    }

    /**
     * Resolves a colour resource against the current context.
     */
    private fun getColor(color: Int): Int = ContextCompat.getColor(context!!, color)

    /**
     * Pairs each route point with its record so the replay can show that point's time and speed.
     */
    data class AllMarkersAnimationItem(val position: LatLng, val item: ItemX)
}
