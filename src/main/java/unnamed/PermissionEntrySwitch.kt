package unnamed

/** Whether the home page may show the permission entry card (a setting, on unless turned off). */
object PermissionEntrySwitch {
    fun isEnabled() = PrefsHelper.getBoolean(null, "permission_entry_enabled", true)
}
