/*
 * Extension that recolours a Snackbar's background and message text.
 */
package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.gpswox.com.gpswoxclientv3.R
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

fun Snackbar.withColor(backgroundColor: Int, textColor: Int): Snackbar {
    (this.view).setBackgroundColor(backgroundColor)
    (this.view.findViewById(R.id.snackbar_text) as TextView).setTextColor(textColor)
    // Returns the same Snackbar so calls can be chained, for example before show().
    return this
}
