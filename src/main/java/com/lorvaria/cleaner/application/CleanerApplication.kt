/*
 * Runs the app's start-up. attachBaseContext hands the base context to AppLauncher and calls
 * initCrashReporter. onCreate then sets up ARouter, AppLauncher and each AdSceneInitializer step
 * in a fixed sequence, and the config callback stores the delivered config both in the companion
 * field and in CommonApp.cleanSwitch. Low-memory and terminate events are passed on to
 * AppLauncher; on terminate the services are shut down before AppLauncher.onTerminate runs.
 */
package com.lorvaria.cleaner.application

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ProcessUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import unnamed.AdSceneInitializer
import unnamed.AdSwitch
import unnamed.AppLauncher
import unnamed.LaunchTracker

class CleanerApplication : CommonApp() {
    private val services = AdSceneInitializer()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppLauncher.attachBaseContext(base)
        AppLauncher.onAttach(this)
        AppLauncher.onContextReady(base)
        services.initCrashReporter(base)
    }

    override fun onCreate() {
        // super.onCreate sets CommonApp's shared instance. AdSwitch.getSwitch below reads it
        // through CommonApp.getInstance, so calling that any earlier would throw on the
        // uninitialized lateinit field.
        super.onCreate()
        ARouter.init(this)
        // Both flags are read once here and passed to the later steps. The main-process result
        // goes to initCoreModule and initAds, and the first-launch result goes to requestReport.
        val first = LaunchTracker.isFirstLaunch()
        val main = ProcessUtils.isMainProcess()
        AppLauncher.setDebug(AdSwitch.getSwitch())
        AppLauncher.preInit(this)
        AppLauncher.onCreate(this)
        AppLauncher.onMainProcessCreate(this)
        services.startFiveService()
        services.initCoreModule(this, main)
        services.initBasic(this)
        services.initPlatform(this)
        services.initStatistics(this)
        // fastjson's getString returns null when the config has no "clean" key, so cleanSwitch can
        // stay null even after the callback has run.
        services.queryConfig { config = it; cleanSwitch = it.getString("clean") }
        services.queryInfo(this) { LogUtils.d("info $it") }
        services.requestReport(this, first, channel, AdSwitch.getSwitch()) { LogUtils.d("reported $it") }
        services.queryUpdate { LogUtils.d("update $it") }
        services.initAds(this, main)
        services.initPlugins(this)
        AppLauncher.onPostCreate(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppLauncher.onLowMemory()
    }

    override fun onTerminate() {
        services.shutdownService()
        AppLauncher.onTerminate()
        super.onTerminate()
    }

    companion object {
        /** The app config the config service delivered at start-up; null until then. */
        var config: JSONObject? = null
    }
}
