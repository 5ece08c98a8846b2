// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_device_main_info (view form).
package kotlinx.android.synthetic.main.fragment_device_main_info.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText

val View.etObjectName: TextInputEditText get() = findViewById(R.id.etObjectName)
val View.etObjectImei: TextInputEditText get() = findViewById(R.id.etObjectImei)
val View.etObjectExpirationDate: EditText get() = findViewById(R.id.etObjectExpirationDate)
val View.cbHasExpiration: CheckBox get() = findViewById(R.id.cbHasExpiration)
