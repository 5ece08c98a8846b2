package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.view.View

/**
 * The same as the extensions, for callers that pass the view; a separate file keeps their JVM
 * names apart.
 */
fun setVisible(view: View) = view.setVisible()

fun setGone(view: View) = view.setGone()
