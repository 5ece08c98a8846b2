package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.fragments

import android.util.Patterns

/** The service e-mail is optional: blank passes, anything else must look like an address. */
fun isEmailValid(email: String): Boolean = email.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email).matches()
