/*
 * Reads and writes stored flags, counters and times in the preferences that
 * PrefsHelper.prefs(null) returns, each under its own key with a default when unset. Writes use
 * apply, so they go to disk in the background while reads see the new value at once.
 */
package unnamed

/** The home page's stored settings. */
object AppSettings {
    /**
     * A getter, so the store is fetched on every access rather than kept.
     */
    private val prefs get() = PrefsHelper.prefs(null)

    private fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun isWallpaperSet() = prefs.getBoolean("wallpaper_set", false)
    fun setWallpaperSet(set: Boolean) = prefs.edit().putBoolean("wallpaper_set", set).apply()

    fun getCleanRequestCount() = prefs.getInt("clean_request_count", 0)
    fun setCleanRequestCount(count: Int) = prefs.edit().putInt("clean_request_count", count).apply()

    fun shouldTrackSettingClick() = prefs.getBoolean("track_setting_click", true)

    fun setVipDialogSource(source: String) = prefs.edit().putString("vip_dialog_source", source).apply()

    /**
     * 0 means never set, which is why AutoFuncationResultActivity writes the time only when it
     * reads 0.
     */
    fun getAutoStartTime() = prefs.getLong("auto_start_time", 0L)
    fun setAutoStartTime(time: Long) = putLong("auto_start_time", time)
    fun getAutoBoostTime() = prefs.getLong("auto_boost_time", 0L)
    fun getAutoCleanTime() = prefs.getLong("auto_clean_time", 0L)

    fun getLastCleanTime() = prefs.getLong("last_clean_time", 0L)
    fun setLastCleanTime(time: Long) = putLong("last_clean_time", time)
}
