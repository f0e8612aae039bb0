package unnamed

import android.content.Context
import com.lorvaria.base.CommonApp

/** Longs kept in the app's preferences, so they last across runs. */
object KeyValueStore {
    private val prefs get() = CommonApp.getInstance().getSharedPreferences("key_value_store", Context.MODE_PRIVATE)

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
