/*
 * Logs each tracked event as its values joined by commas, tagged PageTracker.
 */
package unnamed

import com.lorvaria.base.utils.LogUtils

object PageTracker {
    fun track(vararg values: String) = LogUtils.log("PageTracker", values.joinToString())
}
