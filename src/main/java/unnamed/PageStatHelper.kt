/*
 * Each method writes one line under the PageStat tag: its event name, then the given values
 * separated by spaces.
 */
package unnamed

import com.lorvaria.base.utils.LogUtils

/** Records page events to the log. */
object PageStatHelper {
    fun trackTabShow(tab: String) = LogUtils.log("PageStat", "tab_show $tab")
    fun trackPageView(page: String) = LogUtils.log("PageStat", "page_view $page")
    fun trackFeatureClick(page: String, feature: String, extra: String) = LogUtils.log("PageStat", "feature_click $page $feature $extra")
    fun trackMineClick(name: String) = LogUtils.log("PageStat", "mine_click $name")
}
