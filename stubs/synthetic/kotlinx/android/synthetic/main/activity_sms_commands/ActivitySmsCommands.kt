// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_sms_commands.
package kotlinx.android.synthetic.main.activity_sms_commands

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each read calls findViewById anew; Kotlin synthetic accessors cache the view per activity.
 */
val Activity.tvButtonTemplate: TextView get() = findViewById(R.id.tvButtonTemplate)
val Activity.etSmsMessage: EditText get() = findViewById(R.id.etSmsMessage)
val Activity.cvButtonSelectTemplate: CardView get() = findViewById(R.id.cvButtonSelectTemplate)
val Activity.tvSelectedDevicesNumber: TextView get() = findViewById(R.id.tvSelectedDevicesNumber)
val Activity.cvButtonSelectDevices: CardView get() = findViewById(R.id.cvButtonSelectDevices)
val Activity.fabBack: FloatingActionButton get() = findViewById(R.id.fabBack)
val Activity.fabSend: FloatingActionButton get() = findViewById(R.id.fabSend)
