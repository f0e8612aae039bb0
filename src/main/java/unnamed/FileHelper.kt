/*
 * Turns a path string into a File object without touching the disk.
 */
package unnamed

import java.io.File

object FileHelper {
    fun getFileByPath(path: String): File = File(path)
}
