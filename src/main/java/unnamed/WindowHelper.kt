package unnamed

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

object WindowHelper {
    /** Lays the page out under a transparent status bar, with dark status icons when [darkIcons]. */
    @JvmStatic
    fun setFullScreen(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = darkIcons
    }
}
