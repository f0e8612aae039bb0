/*
 * True only when PermissionStatus reports zero missing permissions for the context.
 */
package unnamed

import android.content.Context

object PermissionStateHelper {
    fun hasAllPermissions(context: Context?) = PermissionStatus.getMissingCount(context) == 0
}
