/*
 * Before each activity gets its context, swaps in one whose locale is the stored language, so
 * resources resolve in that language.
 */
package android.gpswox.com.gpswoxclientv3.base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import net.alexandroid.shpref.ShPref
import java.util.Locale

/**
 * Opens every screen in the language picked in setup (ShPref "app_language").
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val language = ShPref.getString("app_language")
        if (language.isEmpty()) return super.attachBaseContext(newBase)
        // A copy of the configuration is changed, which leaves newBase's own configuration
        // untouched; an empty stored value keeps the device locale.
        val configuration = Configuration(newBase.resources.configuration).apply { setLocale(Locale(language)) }
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
