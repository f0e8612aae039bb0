package unnamed

import java.io.File
import java.util.Locale

/** The one size formatter of the app; the other formatters hand on to [sizeLabel]. */
object FileSizeUtils {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** A file's length, or the sum of the files under a folder; 0 when missing. */
    fun getFileSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getFileSize(it) } ?: 0L else file.length()

    /** A size as a number and a unit, e.g. 1536 -> ("1.5", "KB"). */
    fun sizeLabel(bytes: Long): Pair<String, String> {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return Pair(if (unit == 0) bytes.toString() else String.format(Locale.US, "%.1f", value), units[unit])
    }
}
