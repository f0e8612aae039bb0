/*
 * Declares the start-up and shutdown steps run from the Application. Each step takes a nullable
 * context or application. Results come back through IResponse callbacks, except buildSceneParams,
 * which returns the ad SDK's params directly.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.xm.ark.adcore.core.SceneAdParams
import com.xmiles.tool.network.response.IResponse

/** The start-up steps the Application runs, in the order it calls them. */
interface AppModule {
    fun initCrashReporter(context: Context?)
    fun startFiveService()
    fun initCoreModule(application: Application?, isAppLaunch: Boolean)
    fun initBasic(application: Application?)
    fun initPlatform(application: Application?)
    fun initStatistics(application: Application?)
    fun queryConfig(callback: IResponse<JSONObject>?)
    fun queryInfo(context: Context?, callback: IResponse<Boolean>?)
    /**
     * CleanerApplication passes the first-launch flag, its manifest channel and the debuggable
     * switch here.
     */
    fun requestReport(context: Context?, installed: Boolean, channel: String?, flag: Boolean, callback: IResponse<Any>?)
    fun queryUpdate(callback: IResponse<Boolean>?)
    fun buildSceneParams(application: Application?): SceneAdParams
    fun initAds(application: Application?, isAppLaunch: Boolean)
    fun initPlugins(application: Application?)
    fun onEvent(pid: String?)
    fun shutdownService()
}
