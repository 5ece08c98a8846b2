// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_device_main_info.
package kotlinx.android.synthetic.main.fragment_device_main_info

import android.gpswox.com.gpswoxclientv3.R
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * When the fragment has no view, requireView throws IllegalStateException where Kotlin's synthetic
 * accessors give null, and no view is cached.
 */
val Fragment.etObjectName: TextInputEditText get() = requireView().findViewById(R.id.etObjectName)
val Fragment.tiObjectName: TextInputLayout get() = requireView().findViewById(R.id.tiObjectName)
val Fragment.etObjectImei: TextInputEditText get() = requireView().findViewById(R.id.etObjectImei)
val Fragment.tiObjectImei: TextInputLayout get() = requireView().findViewById(R.id.tiObjectImei)
val Fragment.cbHasExpiration: CheckBox get() = requireView().findViewById(R.id.cbHasExpiration)
val Fragment.llDateExpiration: LinearLayout get() = requireView().findViewById(R.id.llDateExpiration)
val Fragment.etObjectExpirationDate: EditText get() = requireView().findViewById(R.id.etObjectExpirationDate)
val Fragment.ivDatePicker: ImageView get() = requireView().findViewById(R.id.ivDatePicker)
val Fragment.btnMarkerImage: Button get() = requireView().findViewById(R.id.btnMarkerImage)
