// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_map_type (view form).
package kotlinx.android.synthetic.main.fragment_map_type.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView

val View.rcMapType: RecyclerView get() = findViewById(R.id.rcMapType)
val View.rcUtilities: RecyclerView get() = findViewById(R.id.rcUtilities)
