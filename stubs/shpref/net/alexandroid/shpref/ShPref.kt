// Stand-in for ShPref (net.alexandroid.shpref): app-wide key-value settings over one SharedPreferences file.
package net.alexandroid.shpref

import android.content.Context
import android.content.SharedPreferences

object ShPref {
    private lateinit var prefs: SharedPreferences

    /** Called once from the Application's onCreate, before any other member. */
    fun init(context: Context) {
        prefs = (context.applicationContext ?: context).getSharedPreferences("shpref", Context.MODE_PRIVATE)
    }

    fun getString(key: String): String = getString(key, "")

    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun clear() = prefs.edit().clear().apply()
}
