/*
 * Reads the hour (0 to 23) and the minute of a date in the device's default time zone.
 */
package unnamed

import java.util.Calendar
import java.util.Date

object DateTimeUtils {
    private fun calendar(date: Date) = Calendar.getInstance().apply { time = date }

    fun getHour(date: Date) = calendar(date)[Calendar.HOUR_OF_DAY]
    fun getMinute(date: Date) = calendar(date)[Calendar.MINUTE]
}
