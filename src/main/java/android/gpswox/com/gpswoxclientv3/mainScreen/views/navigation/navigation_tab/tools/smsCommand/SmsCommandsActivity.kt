/*
 * Lets the user pick a message template and a set of devices, edit the text and send it as an SMS
 * command through SmsCommandsViewModel. onCreate asks the view model for data, wires the back and
 * send buttons, and then observes the view model's LiveData. The selector buttons get click
 * handlers only once the device and template lists arrive. Ticked devices go to the view model
 * before sending. A true success status closes the screen, while false is passed to setGlobalError
 * as a generic message.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import kotlinx.android.synthetic.main.activity_sms_commands.*

import org.jetbrains.anko.selector

class SmsCommandsActivity : AppCompatActivity(){

    /**
     * Created lazily on first access in onCreate and scoped to this activity by
     * ViewModelProviders, so the same instance survives configuration changes.
     */
    private val viewModel: SmsCommandsViewModel by lazy {
        ViewModelProviders.of(this).get(SmsCommandsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_commands)

        getData()
        setNavigation()
        setObservers()
    }

    private fun setObservers() {
        viewModel.observeErrorMessage().observe(this, Observer {error ->
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        })

        viewModel.observeSuccessStatus().observe(this, Observer {status ->
            if (status)
                finish()
            else
                viewModel.setGlobalError(getString(R.string.something_wrong))
        })

        viewModel.observeDevicesList().observe(this, Observer {response ->
            response?.let {
                setDeviceSelector(it)
            }
        })

        viewModel.observeAllTemplates().observe(this, Observer {response ->
            response?.let {
                // first() throws NoSuchElementException on an empty list, so this observer needs
                // at least one template; the first one becomes the default title and message.
                val firstTemplate = it.first()
                tvButtonTemplate.text = firstTemplate.title
                etSmsMessage.setText(firstTemplate.message)
                setTemplatesSelector(it)
            }
        })
    }

    private fun setTemplatesSelector(templates: List<Data>) {
        val templatesList = templates.map { it.title }
        cvButtonSelectTemplate.setOnClickListener {
            selector(items = templatesList, onClick = TemplateItemClickListener(this, templates))
        }
    }

    private fun setDeviceSelector(devices: List<Device>) {
        // The !! throws if any device has a null name; names keep the order of devices, so a
        // dialog position maps straight back to devices[position].
        val deviceNames = devices.map { it.name!! }
        val selectedItems= ArrayList<String>()
        selectedItems.addAll(deviceNames)

        val dialogBuilder= AlertDialog.Builder(this)
        dialogBuilder.setTitle(getString(R.string.selectDevices))
        // Shared by the multi-choice listener and the OK handler, so ticks made in the dialog are
        // what OK reads; every box starts unticked.
        val checked =  deviceNames.map { false }.toBooleanArray()
        val items = arrayOfNulls<String>(deviceNames.size)
        for (i in 0 until deviceNames.size){
            items[i] = null
        }
        for (i in 0 until deviceNames.size){
            checked[i] = false
            items[i] = deviceNames[i]

        }

        dialogBuilder.setMultiChoiceItems(items, checked) { _, which, isChecked ->
            checked[which] = isChecked
        }
        dialogBuilder.setPositiveButton("OK"){_,_->
            val retrievedDevices = ArrayList<Device>()
            for (i in 0 until checked.size) {
                // Taken by position, so each ticked device is sent the command, even when two
                // devices share a name.
                if (checked[i]) {
                    retrievedDevices.add(devices[i])
                }
            }

            viewModel.setSelectedDevices(retrievedDevices)
            // Shows how many devices were ticked.
            tvSelectedDevicesNumber.text = retrievedDevices.size.toString()
        }
        dialogBuilder.setNegativeButton(getString(R.string.cancel),null)

        // Built once per delivered device list and reshown on each click, so ticks from earlier
        // openings stay until a new list arrives and replaces the dialog.
        val devicesDialog:AlertDialog=dialogBuilder.create()
        cvButtonSelectDevices.setOnClickListener { devicesDialog.show() }
    }

    private fun getData() {
        viewModel.getData()
    }

    private fun setNavigation() {
        fabBack.setOnClickListener { finish() }
        fabSend.setOnClickListener {
            // Sends whatever the field holds now, which may have been edited after a template
            // filled it.
            viewModel.sendSmsCommand(etSmsMessage.text.toString())
        }
    }
}
