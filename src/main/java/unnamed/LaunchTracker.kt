/*
 * Keeps the count in a private preferences file: trackLaunch adds one and logs the new total, and
 * isFirstLaunch holds until the first trackLaunch.
 */
package unnamed

import android.content.Context
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils

/** Counts the app's launches. */
object LaunchTracker {
    private val prefs get() = CommonApp.getInstance().getSharedPreferences("launch", Context.MODE_PRIVATE)

    fun isFirstLaunch(): Boolean = prefs.getInt("count", 0) == 0

    @JvmStatic
    fun trackLaunch() {
        val count = prefs.getInt("count", 0) + 1
        prefs.edit().putInt("count", count).apply()
        LogUtils.d("launch $count")
    }
}
