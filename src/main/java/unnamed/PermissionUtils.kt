/*
 * Reports whether WRITE_EXTERNAL_STORAGE is granted, checked against AppContextProvider's context
 * and callable as a Java static.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    @JvmStatic
    fun hasStoragePermission(): Boolean = ContextCompat.checkSelfPermission(
        AppContextProvider.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}
