/*
 * Checks, under Robolectric, the start-up that the Application runs before each test and the ad
 * set-up that start-up feeds. Steps are read back from the log that ShadowLog collects, since the
 * stubbed services and the app log each step as they run. Order is judged by the index of each
 * step's first matching line. startApp builds a further Application on the same base context and
 * calls its onCreate, so later starts see the storage the first start left.
 */
package unnamed

import android.Manifest
import android.app.Instrumentation
import android.provider.Settings
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.fastjson.JSONObject
import com.impor.care.R
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.application.CleanerApplication
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

/** Starts the Application anew through the framework's own path, on the same storage. */
fun startApp(): CleanerApplication =
    (Instrumentation.newApplication(CleanerApplication::class.java, RuntimeEnvironment.getApplication().baseContext)
        as CleanerApplication).also { Instrumentation().callApplicationOnCreate(it) }

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun applicationStartRunsTheStepsInOrder() {
        val logs = ShadowLog.getLogs().map { it.msg }
        val steps = listOf("crash reporter on", "started", "initCore appLaunch=true", "initBasic", "initPlatform",
            "config", "info", "report installed=true channel=official", "update", "initAds appLaunch=true",
            "launch 1", "initPlugins", "push registered")
        // indexOfFirst gives -1 for a step that never appears; matching by prefix lets "report
        // installed=true channel=official" match the stub's line, which goes on with " flag=...".
        val at = steps.map { s -> logs.indexOfFirst { it.startsWith(s) } }
        assertFalse("missing: $steps $at", -1 in at)
        // The list equals its sorted copy only while indices never fall; if "info" were logged
        // before "config", their indices would drop (say 7 then 6) and the check fails.
        assertEquals(at.sorted(), at)
        assertFalse(LaunchTracker.isFirstLaunch())
        assertSame(app, AppContextProvider.getContext())
        // The channel sits in the start-up params under the same name as the builder setter that
        // stored it.
        assertEquals("official", AppContextProvider.getParams()["oOoo0O"])
        assertNull(CommonApp.getInstance().getClean()) // the config service delivered no "clean"
    }

    @Test
    fun laterStartsWithoutStorageComplete() {
        // Each call starts a further instance over the storage left by the start before the test,
        // so the launch count goes on from 1.
        repeat(2) { startApp() }
        val logs = ShadowLog.getLogs().map { it.msg }
        assertTrue(logs.containsAll(listOf("launch 2", "launch 3")))
        // One registration comes from the start before the test, plus one for each of the two
        // startApp calls: 1 + 2 = 3.
        assertEquals(3, logs.count { it == "push registered" })
    }

    @Test
    fun createAdConfigCarriesItsValuesAndTheLauncher() {
        val c = AppLauncher.createAdConfig()
        assertEquals(CleanerADStartActivity::class.java, c["targetClass"])
        assertEquals(CleanerADStartActivity::class.java, c["fallbackClass"])
        assertEquals(R.drawable.app_icon, c["iconRes"])
        assertEquals(listOf(1, false, true, false), listOf(c["type"], c["enabled"], c["visible"], c["flag"]))
        assertEquals("", c["title"])
    }

    @Test
    fun buildSceneParamsCarriesChannelAppNameAndDeviceId() {
        // Robolectric keeps secure settings in memory, so this id is the one buildSceneParams
        // reads.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-42")
        val p = AdSceneInitializer().buildSceneParams(app)
        assertEquals("official", p["oOoo0O"])
        assertEquals("Care Cleaner", p["oOo00OO"])
        assertEquals("dev-42", p["oO0oOOo0"])
        assertEquals(1, p["o0oOoO0"]) // not an emulator
        // isDebug is true only when the debug value was stored as true, so an unset one also gives
        // false.
        assertFalse(p.isDebug())
    }

    @Test
    fun initAdsRunsTheUpdatePushBranchOnlyOutsideTheAppLaunchWithoutStorage() {
        AdSceneInitializer().initAds(app, true) // the app's own launch: the branch (and its push route) is skipped
        // another process without storage permission: the updater runs, then initPush's hidden (empty) route
        val e = assertThrows(HandlerException::class.java) { AdSceneInitializer().initAds(app, false) }
        // ARouter throws this message when asked to build an empty path.
        assertEquals("ARouter::Parameter is invalid!", e.message)
        // The ad config is in place although initAds threw, so it is set before the push route is
        // reached.
        assertEquals(CleanerADStartActivity::class.java, AdInitializer.config!!["targetClass"])
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With the permission granted the branch is skipped, so the same call no longer throws.
        AdSceneInitializer().initAds(app, false)
    }

    @Test
    fun deliveredConfigBecomesTheAdJson() {
        CleanerApplication.config = JSONObject().fluentPut("clean", "1")
        assertEquals("1", AdSceneInitializer.buildJsonConfig().getString("clean"))
        // With no delivered config the ad JSON is empty rather than null, so its length is 0.
        CleanerApplication.config = null
        assertEquals(0, AdSceneInitializer.buildJsonConfig().length())
    }

    @Test
    fun adIsHiddenOnAnEmulatorOnly() {
        assertFalse(DeviceIdProvider.shouldHideAd(app))
        // A fingerprint starting with "generic" reads as an emulator; the default build in this
        // test does not, so the first check is false.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11")
        assertTrue(DeviceIdProvider.shouldHideAd(app))
        // The emulator flag in the scene params follows: 1 on the default build, 0 here.
        assertEquals(0, AdSceneInitializer().buildSceneParams(app)["o0oOoO0"])
    }
}
