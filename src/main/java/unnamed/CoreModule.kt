package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.lorvaria.base.utils.LogUtils

/** The app's core start-up: the shared context, the utility library and the plug-ins. */
object CoreModule {
    @JvmStatic
    fun initCore(application: Application?, isAppLaunch: Boolean) {
        AppContextProvider.setContext(application)
        LogUtils.d("initCore appLaunch=$isAppLaunch")
    }

    @JvmStatic
    fun initBasic(application: Application?) {
        Utils.init(application)
        LogUtils.d("initBasic")
    }

    @JvmStatic
    fun initPlugins(application: Application?) = LogUtils.d("initPlugins")
}
