/*
 * Logs each tracked event as its values joined by commas, tagged EventTracker.
 */
package unnamed

import com.lorvaria.base.utils.LogUtils

object EventTracker {
    fun track(vararg values: String) = LogUtils.log("EventTracker", values.joinToString())
}
