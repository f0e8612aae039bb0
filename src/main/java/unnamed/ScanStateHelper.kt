/*
 * Logs a scan start line under the ScanStateHelper tag and does nothing else.
 */
package unnamed

import com.lorvaria.base.utils.LogUtils

object ScanStateHelper {
    fun onScanStart() = LogUtils.log("ScanStateHelper", "scan start")
}
