/*
 * Reports gesture navigation when the secure setting navigation_gesture_on is above zero; a
 * missing setting reads as -1, giving false.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

class GestureNavigationChecker : NavigationChecker() {
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun isGestureNavigation(context: Context): Boolean = Settings.Secure.getInt(
        context.contentResolver, "navigation_gesture_on", -1
    ) > 0
}
