package unnamed

import com.lorvaria.base.utils.LogUtils

/** Records the event (name, then key and value pairs) to the log. */
object ActivityStatReporter {
    fun report(vararg values: String) = LogUtils.log("ActivityStat", values.joinToString(" "))
}
