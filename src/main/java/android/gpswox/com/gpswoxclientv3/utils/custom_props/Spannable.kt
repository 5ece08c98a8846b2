/*
 * Runs the builder and returns its SpannableString as a CharSequence.
 */
package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.text.SpannableString

fun spannable(func: () -> SpannableString): CharSequence = func()
