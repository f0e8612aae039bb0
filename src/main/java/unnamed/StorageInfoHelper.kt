package unnamed

import android.os.Environment
import android.os.StatFs

object StorageInfoHelper {
    /** Used percent of the data partition (0 when its size is unknown). */
    fun getUsedPercent(): Int {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        return if (total <= 0L) 0 else ((total - stat.availableBytes) * 100 / total).toInt()
    }
}
