/*
 * Only logs the application's package name, printing null when none is given.
 */
package unnamed

import android.app.Application
import com.lorvaria.base.utils.LogUtils

object PlatformModule {
    @JvmStatic
    fun initPlatform(application: Application?) = LogUtils.d("initPlatform ${application?.packageName}")
}
