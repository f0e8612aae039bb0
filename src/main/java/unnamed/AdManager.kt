/*
 * Starts the ad SDK with the given params and logs whether the call came from an app launch.
 */
package unnamed

import android.app.Application
import com.lorvaria.base.utils.LogUtils
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.adcore.core.SceneAdSdk

object AdManager {
    @JvmStatic
    fun init(application: Application?, isAppLaunch: Boolean, params: SceneAdParams) {
        SceneAdSdk.init(application, params)
        LogUtils.d("initAds appLaunch=$isAppLaunch")
    }
}
