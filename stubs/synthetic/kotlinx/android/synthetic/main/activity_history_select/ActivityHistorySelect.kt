// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_history_select.
package kotlinx.android.synthetic.main.activity_history_select

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each read calls findViewById anew; Kotlin synthetic accessors cache the view per activity after
 * the first lookup.
 */
val Activity.cvBtnSelectDevice: CardView get() = findViewById(R.id.cvBtnSelectDevice)
val Activity.fabSearch: FloatingActionButton get() = findViewById(R.id.fabSearch)
val Activity.tvSelectedDeviceName: TextView get() = findViewById(R.id.tvSelectedDeviceName)
val Activity.cvBtnSelectDateFrom: CardView get() = findViewById(R.id.cvBtnSelectDateFrom)
val Activity.cvBtnSelectDateTo: CardView get() = findViewById(R.id.cvBtnSelectDateTo)
val Activity.tvSelectedDateFromValue: TextView get() = findViewById(R.id.tvSelectedDateFromValue)
val Activity.tvSelectedDateToValue: TextView get() = findViewById(R.id.tvSelectedDateToValue)
val Activity.fabExit: FloatingActionButton get() = findViewById(R.id.fabExit)
