// Stand-in for Anko support.v4 (org.jetbrains.anko.support.v4): intents and email from an androidx Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import org.jetbrains.anko.createIntent

inline fun <reified T : Any> Fragment.intentFor(vararg params: Pair<String, Any?>): Intent =
    createIntent(requireContext(), T::class.java, params)

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(requireContext(), T::class.java, params))

/** Opens a mail app (ACTION_SENDTO mailto:) addressed to [email]; false if none can take it. */
fun Fragment.email(email: String, subject: String = "", text: String = ""): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    if (subject.isNotEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    if (text.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
    if (intent.resolveActivity(requireContext().packageManager) == null) return false
    startActivity(intent)
    return true
}
