package android.gpswox.com.gpswoxclientv3.models.login

/**
 * Permission to see a device's checklist QR code.
 */
data class ChecklistQrCode(val view: Boolean = false)
