/*
 * Helpers for the checklist adapter: resolve a color resource through ContextCompat, and turn type
 * codes 1 and 2 into labels, with other codes giving null.
 */
@file:JvmName("ServiceCheckiListAdapterKt")

package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.color(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

fun Int.getCorrectItemType() : String? {
    return  when(this){
        1 -> "Pre-start checklist"
        2 -> "Service checklist"
        else -> null
    }
}
