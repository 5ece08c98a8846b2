/*
 * Lets the user pick a device and a from/to date-time range, then opens the history details screen
 * with those choices serialized to JSON under the "data" extra. Devices are loaded from the local
 * database off the main thread, and the select button is wired to them back on the UI thread. The
 * range starts as today 00:00 to 23:59. Each later pick writes its date and time into
 * finalSearchObject and into the matching label. The search button goes ahead only once a device
 * id has been set.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select

import android.app.DatePickerDialog
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsActivity
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.history.SearchModel
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.os.Bundle
import android.widget.Toast
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_history_select.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class HistorySelectActivity : BaseActivity() {
    companion object {
        /**
         * Tags telling setDate and the pickers which end of the range a value belongs to.
         */
        const val TO_DATE = 1
        const val FROM_DATE = 2
    }

    private val dateFormatFull = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val dateFormatDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val dateFormatTime = SimpleDateFormat("HH:mm", Locale.getDefault())

    internal val appDatabase by lazy { AppDatabase.getDatabase(this) }
    /**
     * The one mutable search state; setSelectedDevice and setDate fill it, and the search button
     * serializes it as it stands.
     */
    private val finalSearchObject = DeviceHistoryData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_select)
        prepareDevicesSelect()
        setNavigation()
        presetDate()
    }

    private fun prepareDevicesSelect(){
        doAsync {
            val allIndividualDevices = appDatabase.devicesDao().getAllIndividualDevices()
            // The device list is read on a background thread, but the click listener is attached
            // here on the UI thread because that touches views.
            uiThread {
                prepareDeviceSelector(allIndividualDevices)
            }
        }
    }

    internal fun prepareDeviceSelector(devices : List<Device>){
        val deviceSearchObjects = arrayListOf<SearchModel>()
        devices.forEach { deviceSearchObjects.add(SearchModel(it))}
        cvBtnSelectDevice.setOnClickListener(DeviceSelectListener(this, deviceSearchObjects))
    }

    internal fun setSelectedDevice(device: Device) {
        fabSearch.show()
        finalSearchObject.device_id = device.id

        tvSelectedDeviceName.text = device.name
    }

    private fun presetDate() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        // The same Calendar is reused for both ends. That works because setDate formats it to
        // strings at once, so changing it afterwards leaves the from values intact. Seconds are
        // never reset, but none of the formats show them.
        setDate(FROM_DATE, calendar)

        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        setDate(TO_DATE, calendar)

        setDatePickListeners()
    }

    private fun setDatePickListeners() {
        cvBtnSelectDateFrom.setOnClickListener {
            showDateTimePicker(FROM_DATE)
        }
        cvBtnSelectDateTo.setOnClickListener {
            showDateTimePicker(TO_DATE)
        }
    }

    private fun showDateTimePicker(type: Int){
        val calendar = Calendar.getInstance(Locale.getDefault())
        val datePickerDialog = DatePickerDialog(this, DateSetListener(this, calendar, type),
            calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        // Both limits come from the current moment, so no future date can be picked and the
        // earliest allowed one is a fixed number of milliseconds before now.
        datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        // earliest date that can be picked
        datePickerDialog.datePicker.minDate = calendar.timeInMillis - 1702967296L
        datePickerDialog.show()
    }

    internal fun setDate(type: Int, calendar: Calendar){
        val date = dateFormatDate.format(calendar.time)
        val time = dateFormatTime.format(calendar.time)

        // Any type other than the two constants changes nothing.
        if(type == TO_DATE) {
            finalSearchObject.to_date = date
            finalSearchObject.to_time = time
            tvSelectedDateToValue.text = dateFormatFull.format(calendar.time)
        } else if (type == FROM_DATE) {
            finalSearchObject.from_date = date
            finalSearchObject.from_time = time
            tvSelectedDateFromValue.text = dateFormatFull.format(calendar.time)
        }
    }

    private fun setNavigation(){
        fabExit.setOnClickListener {
            finish()
        }

        fabSearch.setOnClickListener {
            val data = Gson().toJson(finalSearchObject)

            // device_id starts at 0 and only setSelectedDevice assigns it, so 0 means no device
            // has been picked yet.
            if(finalSearchObject.device_id > 0){
                startActivity<HistoryDetailsActivity>(
                    "data" to data
                )
            } else {
                Toast.makeText(this, "Device not selected!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    class DeviceHistoryData {
        var device_id = 0
        var from_date = ""
        var to_date = ""
        var from_time = ""
        var to_time = ""
    }
}
