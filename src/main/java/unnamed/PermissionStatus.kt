package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The permissions the home page needs (storage); counts the ones not granted. */
object PermissionStatus {
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun getMissingCount(context: Context?) = context?.let { c ->
        permissions.count { ContextCompat.checkSelfPermission(c, it) != PackageManager.PERMISSION_GRANTED }
    } ?: permissions.size
}
