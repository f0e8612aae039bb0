package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent

/** Guides the user to the live wallpaper chooser and tells whether this app's wallpaper is active. */
object WallpaperGuideHelper {
    fun startGuide(activity: Activity?, requestCode: Int) {
        activity?.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode)
    }

    fun isWallpaperActive(context: Context?) =
        context != null && WallpaperManager.getInstance(context).wallpaperInfo?.packageName == context.packageName
}
