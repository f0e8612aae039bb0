/*
 * Builds the ad SDK's SceneAdParams. buildSceneParams fills the builder from the ad switch, an
 * emulator check, the install channel, the app name, a device id and fixed strings. The base
 * class's initAds passes the result to AdManager.init. The companion functions are passed to the
 * builder inside lambdas, so the SDK can ask for the JSON config, trigger the same build early,
 * and log events. The initAds override runs the base setup first. On non-launch calls without
 * storage permission it also starts the image loader, low-memory handling and push. It then
 * records a launch.
 */
package unnamed

import android.app.Application
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.application.CleanerApplication
import com.lorvaria.cleaner.application.init.BeforeLogoutHint
import com.qq.e.R
import com.xm.ark.adcore.core.SceneAdParams
import org.json.JSONObject

class AdSceneInitializer : BaseServiceDelegate() {

    companion object {
        @JvmStatic
        fun buildJsonConfig(): JSONObject = JsonUtils.buildJson(CleanerApplication.config)

        @JvmStatic
        fun prefetchConfig() {
            JsonUtils.buildJson(CleanerApplication.config)
        }

        @JvmStatic
        fun logEvent(flag: Boolean, value: String?) {
            LogUtils.d(StringHelper.decode("") + flag + StringHelper.decode("") + value)
        }
    }

    fun brandFlag(): Int = if (AppInfoUtils.getChannel(CommonApp.getInstance().getContext()).equals(StringHelper.decode(""))) 1 else 0

    override fun initStatistics(application: Application?) {
    }

    override fun buildSceneParams(application: Application?): SceneAdParams {
        // The wrapped context is stored only when the ad switch is on; the same switch value is
        // also given to the builder twice below.
        if (AdSwitch.getSwitch()) {
            AppContextProvider.setContext(ApplicationHolder.wrap(application))
        }
        val b = SceneAdParams.builder()
        b.oOoOoOO(AdSwitch.getSwitch())
        // 1 on a real device, 0 when DeviceUtils reports an emulator.
        b.o0oOoO0(if (!DeviceUtils.isEmulator()) 1 else 0)
        b.oo0o0Oo0(StringHelper.decode(""))
        b.o0O0o0(StringHelper.decode(""))
        b.oOooOOO(StringHelper.decode(""))
        b.oO0000O(StringHelper.decode(""))
        b.oOoOo0O(StringHelper.decode(""))
        b.OoooOo0(StringHelper.decode(""))
        b.oOoo0O(AppInfoUtils.getChannel(application))
        b.ooOOOO0(StringHelper.decode(""))
        b.oO0o0oO(106)
        b.oOo00OO(application?.resources?.getString(R.string.app_name))
        b.oO0oOOo0(DeviceIdProvider.getDeviceId())
        b.oo0Ooo(StringHelper.decode(""))
        b.oo00OOO(StringHelper.decode(""))
        b.o0Oo0(StringHelper.decode(""))
        b.ooOOOOoo(StringHelper.decode(""))
        b.ooO0o(application?.getString(com.impor.care.R.string.ipis))
        // Inside a lambda, the JSON is built each time the lambda runs, not while these params are
        // assembled.
        b.O00O00OO { buildJsonConfig() }
        b.oo00o00O(false)
        b.oo0O00OO(StringHelper.decode(""))
        b.o0oO0O0O(StringHelper.decode(""))
        b.oo0oO0(BeforeLogoutHint::class.java)
        b.o00ooOOo(true)
        b.oo0O00o(AdSwitch.getSwitch())
        b.o0ooO { prefetchConfig() }
        b.oO0O00OO(StringHelper.decode(""))
        b.oOOO0oO(StringHelper.decode(""))
        b.ooooOoo0(brandFlag())
        b.oo000oOo { flag, value -> logEvent(flag, value) }
        b.oOooOoo0(ArrayUtils.toList(StringHelper.decode("")))
        b.o00OOOO(false)
        b.oOOooOO(true)
        return b.oOO00oo()
    }

    override fun initAds(application: Application?, isAppLaunch: Boolean) {
        super.initAds(application, isAppLaunch)
        // Skipped on app launch, and also skipped whenever storage permission is already granted.
        if (!isAppLaunch && !PermissionUtils.hasStoragePermission()) {
            AppLauncher.initImageLoader(application)
            AppLauncher.onLowMemory()
            AppLauncher.initPush(application)
        }
        // Runs on every call, whichever branch above was taken.
        LaunchTracker.trackLaunch()
    }

    override fun initPlugins(application: Application?) {
        super.initPlugins(application)
    }

    override fun onEvent(pid: String?) {
    }
}
