package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import net.alexandroid.shpref.ShPref

object OthersHelpers {

    /**
     * The colour resource of a device's state, from its icon_color.
     */
    fun getDeviceArrowColor(device: Device): Int = when (device.icon_color) {
        "red" -> R.color.red
        "orange" -> R.color.orange
        "yellow" -> R.color.yellow
        "blue" -> R.color.blue
        "black" -> R.color.material_black
        else -> R.color.green
    }

    fun getDeviceStatusColor(context: Context, device: Device): Int =
        ContextCompat.getColor(context, getDeviceArrowColor(device))

    /**
     * The languages the app offers; the one stored under "app_language" (English by default) is
     * selected.
     */
    fun getLanguagesList(context: Context): List<AppLanguage> {
        val selected = ShPref.getString("app_language", "en")
        return listOf(
            Triple("English", R.drawable.flag_en, "en"),
            Triple("Español", R.drawable.flag_es, "es"),
            Triple("Français", R.drawable.flag_fr, "fr")
        ).map { (name, flag, code) -> AppLanguage(name, code == selected, flag, code) }
    }

    /**
     * The app's name and version with the phone's model and Android version, or null if the
     * package can't be read.
     */
    fun getAppInfo(): String? = try {
        val app = MainApplication.instance
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        "${app.getString(R.string.app_name)} ${info.versionName} (${app.packageName})\n" +
            "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"
    } catch (e: Exception) {
        null
    }
}
