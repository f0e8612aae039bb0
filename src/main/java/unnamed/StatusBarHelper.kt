/*
 * Sets the activity window's status bar to the given color int.
 */
package unnamed

import android.app.Activity

object StatusBarHelper {
    fun setColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
