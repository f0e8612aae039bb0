package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.lorvaria.base.CommonApp

/** The app's key-value settings (one preferences file); a null context falls back to the app's. */
object PrefsHelper {
    @JvmStatic
    fun prefs(context: Context?): SharedPreferences =
        (context ?: CommonApp.getInstance()).getSharedPreferences("cleaner_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(context: Context?, key: String, def: Boolean) = prefs(context).getBoolean(key, def)

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putString(context: Context?, key: String, value: String) = prefs(context).edit().putString(key, value).apply()
}
