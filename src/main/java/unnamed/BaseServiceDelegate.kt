/*
 * Implements AppModule mostly by forwarding each call, with its arguments unchanged, to
 * CoreModule, PlatformModule or FiveServiceImpl and returning their result. Ad setup is the
 * exception: initAds needs buildSceneParams, which each subclass supplies.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.noah.tool.launch.FiveServiceImpl
import com.noah.tool.launch.PushServiceImpl
import com.xmiles.tool.network.response.IResponse

abstract class BaseServiceDelegate : AppModule {

    override fun initCoreModule(application: Application?, isAppLaunch: Boolean) =
        CoreModule.initCore(application, isAppLaunch)

    override fun initCrashReporter(context: Context?) =
        FiveServiceImpl.oo00O0o0(context)

    override fun queryInfo(context: Context?, callback: IResponse<Boolean>?) =
        FiveServiceImpl.oOo00OO(context, callback)

    override fun requestReport(context: Context?, installed: Boolean, channel: String?, flag: Boolean, callback: IResponse<Any>?) =
        FiveServiceImpl.o0O0oOoO(context, installed, channel, flag, callback)

    override fun queryUpdate(callback: IResponse<Boolean>?) =
        FiveServiceImpl.oOoOO0O(callback)

    override fun queryConfig(callback: IResponse<JSONObject>?) =
        FiveServiceImpl.oo00OOoO(callback)

    override fun initPlatform(application: Application?) =
        PlatformModule.initPlatform(application)

    override fun initBasic(application: Application?) =
        CoreModule.initBasic(application)

    override fun initAds(application: Application?, isAppLaunch: Boolean) {
        // buildSceneParams runs before AdManager.init, so a subclass's parameter building, and any
        // context it stores, happens first.
        AdManager.init(application, isAppLaunch, buildSceneParams(application))
    }

    override fun shutdownService() =
        FiveServiceImpl.oo0OO00()

    override fun initPlugins(application: Application?) {
        // CoreModule plugin setup runs before the push service call; AdSceneInitializer's override
        // only calls through to here.
        CoreModule.initPlugins(application)
        PushServiceImpl.oOo00OO()
    }

    override fun startFiveService() =
        FiveServiceImpl.oO0O0OoO()
}
