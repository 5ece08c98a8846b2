// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_dialog_detailed_setup_list_ (view form).
package kotlinx.android.synthetic.main.fragment_dialog_detailed_setup_list_.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Throws if the id is absent here; Kotlin synthetics give null instead.
 */
val View.rcDialogRc: RecyclerView get() = findViewById(R.id.rcDialogRc)
val View.fabCloseDialog: FloatingActionButton get() = findViewById(R.id.fabCloseDialog)
val View.nsvDialogRoot: NestedScrollView get() = findViewById(R.id.nsvDialogRoot)
val View.tvDialogTitle: TextView get() = findViewById(R.id.tvDialogTitle)
