/*
 * Each method writes one line under the StatTracker tag; a null banner argument prints as the text
 * null.
 */
package unnamed

import com.lorvaria.base.utils.LogUtils

/** Records the event to the log. */
object StatTracker {
    fun trackEvent(event: String, key: String, value: String) = LogUtils.log("StatTracker", "$event $key=$value")
    fun trackBannerClick(name: String, a: String?, b: String?) = LogUtils.log("StatTracker", "banner_click $name $a $b")
    fun trackPermissionEntry(name: String) = LogUtils.log("StatTracker", "permission_entry $name")
}
