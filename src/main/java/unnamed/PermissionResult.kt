/*
 * Pairs a permission name with whether it was granted.
 */
package unnamed

class PermissionResult(val name: String, val granted: Boolean)
