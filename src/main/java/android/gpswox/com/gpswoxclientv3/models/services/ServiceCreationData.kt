package android.gpswox.com.gpswoxclientv3.models.services

/**
 * What the service form needs: the titles of the expiration choices and the device's current
 * odometer and engine hours.
 */
data class ServiceCreationData(
    val expirationBy: ExpirationBy = ExpirationBy(),
    val odometerValue: String? = null,
    val engineHoursValue: String? = null
) {
    data class ExpirationBy(val days: String = "", val engineHours: String = "", val odometer: String = "")
}
