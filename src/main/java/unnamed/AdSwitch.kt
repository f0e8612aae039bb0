/*
 * Tells whether the app is debuggable; it works only after CommonApp.onCreate has set the shared
 * instance.
 */
package unnamed

import android.content.pm.ApplicationInfo
import com.lorvaria.base.CommonApp

object AdSwitch {
    /** On in a debuggable build. */
    @JvmStatic
    fun getSwitch(): Boolean = CommonApp.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
