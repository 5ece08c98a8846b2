/*
 * A spinner that also reports a selection of the already selected position to its
 * OnItemSelectedListener. Both setSelection overloads compare the requested position with the
 * current one before calling the base method. If the two matched, they then call the listener
 * themselves with the now selected view and id.
 */
package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import androidx.appcompat.widget.AppCompatSpinner

class SameSelectionSpinner : AppCompatSpinner {

    companion object {
        private val TAG: String = SameSelectionSpinner::class.java.simpleName
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun setSelection(position: Int, animate: Boolean) {
        // This must be read before super changes the selection, because afterwards the two
        // positions would always match.
        val reselected = position == selectedItemPosition
        super.setSelection(position, animate)
        if (reselected) {
            // Re-selecting the current item does not notify the listener by default, so do it here
            if (onItemSelectedListener != null) {
                onItemSelectedListener!!.onItemSelected(
                    this,
                    selectedView,
                    position,
                    selectedItemId
                )
            } else {
                // With no listener set, a reselection is only logged as an error.
                Log.e(TAG, "setSelection: getOnItemSelectedListener() == null")
            }
        }
    }

    /**
     * Same check as the two-argument overload, for callers that pass no animate flag.
     */
    override fun setSelection(position: Int) {
        val reselected = position == selectedItemPosition
        super.setSelection(position)
        if (reselected) {
            if (onItemSelectedListener != null) {
                onItemSelectedListener!!.onItemSelected(
                    this,
                    selectedView,
                    position,
                    selectedItemId
                )
            } else {
                Log.e(TAG, "setSelection: getOnItemSelectedListener() == null")
            }
        }
    }

}
