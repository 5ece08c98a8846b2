/*
 * Keeps the main map screen's local state: the map type, the tails, geofences and points of
 * interest toggles stored through ShPref and mirrored in LiveData, and the AppDatabase DAOs for
 * devices, geofences and edit responses. Database reads and writes run in Anko doAsync blocks, and
 * results go back to MainScreenRepository on the UI thread through its set methods. Device markers
 * are built in two steps: prepareDevicesForMarkers flattens the groups off the main thread, then
 * loadMarkersBitmaps gives each device a marker icon and hands the list to the repository. The map
 * type list lives in the companion, so every instance sees the same one.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.Local

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.MainScreenRepository
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views.DevicesFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices_groups.views.DevicesGroupsFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.NavigationFragment
import android.gpswox.com.gpswoxclientv3.models.SelectableTypeImage
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.edit_device.EditDeviceResponse
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.gpswox.com.gpswoxclientv3.models.menu.NavigationFragmentItem
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import net.alexandroid.shpref.ShPref

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Any method that reports to mainScreenRepo needs an instance built with the two-argument
 * constructor. That covers getUpdatedList, the fetch methods, prepareDevicesForMarkers and
 * loadMarkersBitmaps. Built with the context alone, those calls throw, because the lateinit field
 * is never set.
 */
class LocalMapActivityData(internal val mContext: Context) {

    private lateinit var mainScreenRepo: MainScreenRepository

    constructor(context: Context, mainScreenRepo: MainScreenRepository) : this(context) {
        this.mainScreenRepo = mainScreenRepo
    }

    /**
     * getMapUtilities builds this list once, and updateUtilitiesSelections then edits it in place.
     */
    private val mapUtilitiesList: MutableLiveData<List<SelectableTypeImage>> = MutableLiveData()

    /**
     * Each flag starts from its stored preference in init. Only the private setters change it, and
     * they also write the preference, so the LiveData and ShPref values stay equal.
     */
    private val tailsStatus: MutableLiveData<Boolean> = MutableLiveData()
    private val geofencesStatus: MutableLiveData<Boolean> = MutableLiveData()
    private val poisStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * getDatabase runs during construction, so the DAOs below are ready before any method uses
     * them.
     */
    private val database = AppDatabase.getDatabase(mContext)
    internal val geofencesDao = database.geofenceDao()
    internal val devicesDao = database.devicesDao()
    private val deviceEditDao = database.deviceEditDao()

    /**
     * Setting LiveData.value must happen on the main thread, so this class has to be created
     * there.
     */
    init {
        tailsStatus.value = getTailsStatus()
        geofencesStatus.value = getGeofencesStatus()
        poisStatus.value = getPoisStatus()
    }

    //get selected map type
    fun getSelectedMapType(): Int {
        // Falls back to 1 when nothing has been stored, and getMapTypes marks 1 as Normal.
        return ShPref.getInt("map_type_key", 1)
    }

    //set map type
    fun setSelectedMapType(mapType: Int) {
        ShPref.put("map_type_key", mapType)
    }

    fun getMapTypes(): MutableLiveData<List<SelectableTypeImage>> {

        // Builds the list only once for the whole process. The selected flag comes from the stored
        // map type at that moment, so a later setSelectedMapType does not change it unless
        // setMapTypes posts a new list. For example, stored type 3 gives Satellite selected and
        // the other four unselected.
        if (sMutableMapTypesList.value == null) {

            val selectedType = getSelectedMapType()

            val mapTypesList = mutableListOf<SelectableTypeImage>()
            mapTypesList.add(
                SelectableTypeImage("Normal", R.drawable.map_type_default, 1, selectedType == 1)
            )
            mapTypesList.add(
                SelectableTypeImage("Hybrid", R.drawable.map_type_hybrid, 2, selectedType == 2)
            )
            mapTypesList.add(
                SelectableTypeImage("Satellite", R.drawable.map_type_satelite, 3, selectedType == 3)
            )
            mapTypesList.add(
                SelectableTypeImage("Terrain", R.drawable.map_type_terain, 4, selectedType == 4)
            )
            mapTypesList.add(
                SelectableTypeImage("Night", R.drawable.map_type_night, 5, selectedType == 5)
            )
            sMutableMapTypesList.value = mapTypesList
        }

        return sMutableMapTypesList
    }

    /**
     * Replaces the shared list that every instance and its observers see. Call it on the main
     * thread only, since it sets value.
     */
    fun setMapTypes(list: List<SelectableTypeImage>) {
        sMutableMapTypesList.value = list
    }

    //get fragment for the nav menu
    fun getNavFragments(): MutableList<NavigationFragmentItem> {

        // The list is created empty on each call, so every call yields three new fragment
        // instances with ids 1, 2 and 3.
        val navFragments: MutableList<NavigationFragmentItem> = mutableListOf()

        if (navFragments.isEmpty()) {
            navFragments.add(
                NavigationFragmentItem(
                    1,
                    NavigationFragment.newInstance(),
                    R.string.navigation
                )
            )
            navFragments.add(
                NavigationFragmentItem(
                    2,
                    DevicesGroupsFragment.newInstance(),
                    R.string.text_groups
                )
            )
            navFragments.add(
                NavigationFragmentItem(3, DevicesFragment.newInstance(), R.string.devices)
            )
        }
        return navFragments
    }

    //map utilities
    fun getMapUtilities(): MutableLiveData<List<SelectableTypeImage>> {


        // All three entries share id 1, so updateUtilitiesSelections tells them apart by imageId.
        // Each selected flag is read from ShPref when the list is first built.
        if (mapUtilitiesList.value == null) {

            val mapUtilities: MutableList<SelectableTypeImage> =
                mutableListOf()

            mapUtilities.add(
                SelectableTypeImage(
                    mContext.getString(R.string.tails),
                    R.drawable.map_config_tails,
                    1,
                    getTailsStatus()
                )
            )
            mapUtilities.add(
                SelectableTypeImage(
                    mContext.getString(R.string.geofences),
                    R.drawable.map_config_geofencences,
                    1,
                    getGeofencesStatus()
                )
            )
            mapUtilities.add(
                SelectableTypeImage(
                    mContext.getString(R.string.poi),
                    R.drawable.map_config_poi,
                    1,
                    getPoisStatus()
                )
            )
            mapUtilitiesList.value = mapUtilities
        }
        return mapUtilitiesList
    }


    /**
     * Call on the main thread only, because it sets LiveData.value. It finds the entry whose
     * imageId matches item and sets its flag to the opposite of item's. It then passes item to
     * updatePreferences, which stores item.isSelected as it stands after that assignment and
     * updates the matching status LiveData.
     */
    fun updateUtilitiesSelections(item: SelectableTypeImage) {
        val currentList = mapUtilitiesList.value

        if (currentList != null) {
            val iterator = currentList.listIterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.imageId == item.imageId) {
                    entry.isSelected = !item.isSelected
                    updatePreferences(item)
                }
            }
        }
        // Posting the same list object again makes observers run even though only one element
        // changed. If the list is null, it posts null.
        mapUtilitiesList.value = currentList
    }

    companion object {
        /**
         * Shared by every instance, so a map type list built or set through one instance is what
         * all the others return.
         */
        var sMutableMapTypesList = MutableLiveData<List<SelectableTypeImage>>()

    }

    lateinit var navFragmentsMapLocal: HashMap<Int, Fragment>


    /**
     * Rebuilds the grouped device list, swapping in each updated device for the one with the same
     * id, and hands the result to the repository. Groups keep their id, title and order. For
     * example, take group A with devices 1 and 2 and group B with device 3, plus updates for 2 and
     * 3. A then holds old 1 and new 2, B holds new 3, and the update list ends empty.
     */
    fun getUpdatedList(
        updatedDevicesList: MutableList<Device>,
        allDevicesAndGroups: MutableList<DevicesCallResult>
    ) {

        val newList = mutableListOf<DevicesCallResult>()

        for (i in 0 until allDevicesAndGroups.size) {

            with(allDevicesAndGroups[i]) {

                val newItem = DevicesCallResult()

                newItem.id = this.id
                newItem.title = this.title

                val newDeviceListItems = mutableListOf<Device>()

                for (j in 0 until this.items.size) {

                    val device = this.items[j]

                    val updatedDevice: Device? =
                        updatedDevicesList.firstOrNull { it.id == device.id }

                    // An update with id 0 counts as no update, so the old device stays.
                    if (updatedDevice == null || updatedDevice.id == 0) {
                        newDeviceListItems.add(device)
                    }else {
                        newDeviceListItems.add(updatedDevice)
                        // Removing a used update shrinks the caller's list and shortens later
                        // searches. If the same id appears in two groups, only the first gets the
                        // update unless the list holds it twice.
                        updatedDevicesList.remove(updatedDevice)
                    }

                    // This is set inside the inner loop, so a group with no devices never gets it
                    // and keeps whatever a new DevicesCallResult holds.
                    newItem.items = newDeviceListItems
                }
                newList.add(newItem)
            }
        }

        mainScreenRepo.setUpdatedDevicesWithGroups(newList)
    }

    fun saveIndividualDevices(listOfDevices: MutableList<Device>) {
        // Nothing reports when the save ends or fails, and the caller's list is read on the
        // background thread.
        doAsync {
            devicesDao.saveAllIndividualDevices(listOfDevices)
        }
    }

    fun geofencesStatus(): MutableLiveData<Boolean> {
        return geofencesStatus
    }

    fun tailsStatus(): MutableLiveData<Boolean> {
        return tailsStatus
    }

    fun poisStatus(): MutableLiveData<Boolean> {
        return poisStatus
    }

    fun saveGeofences(geofencesItems: MutableList<Geofence>) {

        doAsync {
            geofencesDao.updateGeofences(geofencesItems)
        }
    }

    fun fetchGeofences() {

        doAsync {
            val updatedList = geofencesDao.getAllGeofences()
            // The query runs in the background, and the result is handed over on the UI thread so
            // the repository can set LiveData.
            uiThread {
                mainScreenRepo.setGeofencesResult(updatedList)
            }
        }
    }

    fun fetchDevices() {
        doAsync {
            val devices = devicesDao.getAllDevices()
            uiThread {
                mainScreenRepo.setDevicesResult(devices.toMutableList())
            }
        }
    }

    fun saveDevices(itemsList: MutableList<DevicesCallResult>) {
        doAsync {
            // Passes a copy of the list, so later additions or removals in the caller's list do
            // not alter what is inserted. The device groups themselves are still shared.
            devicesDao.insertDevices(ArrayList(itemsList))
        }
    }

    fun saveEditDeviceResponse(body: EditDeviceResponse) {
        doAsync {
            deviceEditDao.insertEditDeviceResponse(body)
        }
    }

    /**
     * Flattens every group's devices into one list in the background, then starts
     * loadMarkersBitmaps from the UI thread. That method moves to a background thread again for
     * the image loads.
     */
    fun prepareDevicesForMarkers(itemsList: MutableList<DevicesCallResult>) {

        val listOfDevices = mutableListOf<Device>()

        doAsync {

            //join devices
            for (i in 0 until itemsList.size) {
                listOfDevices.addAll(itemsList[i].items)
            }
            uiThread {
                loadMarkersBitmaps(listOfDevices)
            }
        }
    }

    /**
     * Gives each device an iconBitmapDescriptor based on its device_data.icon_type, then sends the
     * whole list to the repository on the UI thread. The devices are changed in place.
     */
    internal fun loadMarkersBitmaps(listOfDevices: MutableList<Device>) {

        var baseApiUrl = ShPref.getString("base_app_url")

        // Removes every "/api" in the stored URL. A base that ends in /api becomes the root that
        // icon paths are appended to directly.
        baseApiUrl = baseApiUrl.replace("/api", "")


        doAsync {
            for (i in 0 until listOfDevices.size) {
                // "icon" and "rotating" load their image here, on this background thread, so every
                // icon is set before the list is handed over at the end of this block. An image
                // that fails to load leaves the device without an icon.
                when (listOfDevices[i].device_data?.icon_type) {

                    "icon" -> {

                        listOfDevices[i].iconBitmapDescriptor =
                            loadBitmap(baseApiUrl + listOfDevices[i].device_data?.icon?.path, 94, 94)
                                ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                    }

                    "rotating" -> {

                        // Missing sizes become 64 and smaller ones are raised to 64. An icon of
                        // width 40 with no height loads at 64 by 64, while one of 100 by 80 keeps
                        // its size.
                        var rotationIconWidth =
                            listOfDevices[i].device_data?.icon?.width ?: 64
                        var rotationIconHeight =
                            listOfDevices[i].device_data?.icon?.height
                                ?: 64

                        if (rotationIconWidth < 64) rotationIconWidth =
                            64

                        if (rotationIconHeight < 64) rotationIconHeight =
                            64

                        loadBitmap(
                            baseApiUrl + listOfDevices[i].device_data?.icon?.path,
                            rotationIconWidth,
                            rotationIconHeight
                        )?.let { resource ->
                                    val rotatedIcon = Bitmap.createBitmap(
                                        resource, 0, 0,
                                        resource.width, resource.height,
                                        Matrix().apply {
                                            // Turns the image about its centre by the device
                                            // course in degrees, with filtering on. A missing
                                            // course means no turn.
                                            postRotate(
                                                listOfDevices[i].course?.toFloat() ?: 0f,
                                                (resource.width / 2).toFloat(),
                                                (resource.height / 2).toFloat()
                                            )
                                        }, true
                                    )
                                    listOfDevices[i].iconBitmapDescriptor =
                                        BitmapDescriptorFactory.fromBitmap(rotatedIcon)
                        }
                    }

                    else -> {
                        // Any other or missing icon_type gets the bundled arrow, tinted per device
                        // and turned by course. This path makes no network request.
                        listOfDevices[i].iconBitmapDescriptor =
                            (BitmapDescriptorFactory.fromBitmap(
                                getBitmapFromVectorDrawable(
                                    mContext,
                                    R.drawable.marker_arrow,
                                    OthersHelpers.getDeviceArrowColor(listOfDevices[i]),
                                    listOfDevices[i].course?.toFloat() ?: 0f
                                )
                            ))
                    }
                }
            }
            uiThread {
                mainScreenRepo.setDevicesMarkersList(listOfDevices)
            }
        }
    }

    /**
     * The image at url, loaded on the calling thread, which must not be the main one; null when it
     * fails to load. Without a size, the image keeps its own.
     */
    internal fun loadBitmap(url: String?, width: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL): Bitmap? = try {
        Glide.with(mContext).asBitmap().load(url).submit(width, height).get()
    } catch (e: Exception) {
        null
    }

    /**
     * Draws a drawable at its intrinsic size, tinted with the color resource id, and returns it
     * turned by course degrees. It throws if drawableId does not resolve to a drawable.
     */
    internal fun getBitmapFromVectorDrawable(
        context: Context,
        drawableId: Int,
        color: Int,
        course: Float
    ): Bitmap {
        var drawable = ContextCompat.getDrawable(context, drawableId)

        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        drawable = DrawableCompat.wrap(drawable!!).mutate()
        drawable.setTint(ContextCompat.getColor(context, color))

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)

        drawable.draw(canvas)

        val matrix = Matrix()
        // Rotating through createBitmap sizes the result to fit the turned image. A 48 by 48 arrow
        // at 45 degrees comes back about 68 by 68, while 90 degrees keeps 48 by 48.
        matrix.postRotate(course)

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    /**
     * Only the three map utility images are recognised, and any other imageId changes nothing.
     */
    private fun updatePreferences(item: SelectableTypeImage) {
        when (item.imageId) {
            R.drawable.map_config_tails -> setTails(item.isSelected)
            R.drawable.map_config_geofencences -> setGeofences(item.isSelected)
            R.drawable.map_config_poi -> setPoi(item.isSelected)
        }
    }

    /**
     * Each setter updates the LiveData first and then writes the preference under the same key its
     * getter reads.
     */
    private fun setPoi(selected: Boolean) {
        poisStatus.value = selected
        ShPref.put("pois_status_selected", selected)
    }

    private fun setGeofences(isSelected: Boolean) {
        geofencesStatus.value = isSelected
        ShPref.put("geofences_status_selected", isSelected)
    }

    private fun setTails(isSelected: Boolean) {
        tailsStatus.value = isSelected
        ShPref.put("tails_status_selected", isSelected)
    }

    /**
     * Each status reads as false until a value is stored, so all three toggles start off.
     */
    private fun getGeofencesStatus(): Boolean {
        return ShPref.getBoolean("geofences_status_selected", false)
    }

    private fun getTailsStatus(): Boolean {
        return ShPref.getBoolean("tails_status_selected", false)
    }

    private fun getPoisStatus(): Boolean {
        return ShPref.getBoolean("pois_status_selected", false)
    }
}
