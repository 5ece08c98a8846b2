/*
 * Shows the detailed history of one device, described by a JSON "data" extra in the launching
 * intent. The extra is parsed with Gson and passed to a shared view model, which then loads
 * history and device messages. Error observation and bottom navigation are wired only when parsing
 * gives an object; otherwise a toast shows and the activity closes.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

class HistoryDetailsActivity : AppCompatActivity() {

    /**
     * Scoped to this activity, so any fragment that requests it from the activity gets this same
     * instance.
     */
    private val sharedViewModel: HistoryDetailsViewModel by lazy { ViewModelProviders.of(this).get(HistoryDetailsViewModel::class.java)  }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_details)

        checkArguments(intent.extras)
    }

    private fun checkArguments(extra:Bundle?){
        // A missing extra is treated like an empty string, so both cases reach the toast and
        // finish path below.
        val data = if (extra != null && extra.get("data") != null) extra.get("data").toString() else ""
        if (data != ""){
            val gsonObj = Gson()
            val objData = gsonObj.fromJson(data, HistorySelectActivity.DeviceHistoryData::class.java)
            // Gson returns null for blank JSON input such as whitespace. That case falls through
            // to the toast and finish.
            if (objData != null){
                prepareDeviceDataCall(objData)
                setObservers()
                setNavigation()
                return
            }
        }
        // Reached on every path where no device data was parsed.
        Toast.makeText(this, "data null", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun setNavigation(){
        val navController = findNavController(R.id.historyNavigationFragmentContainer)
        findViewById<BottomNavigationView>(R.id.navBottomHistory).setupWithNavController(navController)
        findViewById<FloatingActionButton>(R.id.fabExit).setOnClickListener {
            finish()
        }
    }

    private fun prepareDeviceDataCall(data: HistorySelectActivity.DeviceHistoryData){
        // The device data is stored in the view model before the history and message requests are
        // started.
        sharedViewModel.setInfoData(data)
        sharedViewModel.getHistoryData()
        sharedViewModel.fetchDeviceMessages()
    }

    private fun setObservers(){
        sharedViewModel.observeGlobalErrorMessage().observe(this, object : androidx.lifecycle.Observer<String>{
            override fun onChanged(message: String?) {
                Log.e("HISTORY_ERROR", message)
                Toast.makeText(this@HistoryDetailsActivity, message, Toast.LENGTH_SHORT).show()
                // Any error message is logged and shown, but only the exact text "NULL" closes the
                // screen.
                if (message == "NULL"){
                    finish()
                }
            }
        })
    }
}
