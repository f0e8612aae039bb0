/*
 * Launches the start activity with Robolectric, captures its home fragment as the view is created,
 * and checks the header, storage bar, clean flow, permission prompt and navigation taps. Before
 * each test, two junk files of 5000 and 3000 bytes are written under external storage. start()
 * registers a fragment lifecycle callback before the activity starts, so a text listener can
 * record every header change; it then pumps the looper until the header settles. waitFor mixes
 * clock steps with real sleeps because scanning and cleaning run off the main thread. Navigation
 * is checked through ARouter log lines or through intents drained from the shadow application.
 */
package com.lorvaria.home.fragment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import com.lorvaria.cleaner.module.home.resultpage.activity.NewResultPageActivity
import com.lorvaria.home.R
import com.quavafen.base_clean.core.CleanEngine
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppSettings
import unnamed.FileSizeUtils
import unnamed.VipPageUrl
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest {
    /**
     * Read through a getter, so each use fetches the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var c: ActivityController<CleanerADStartActivity>
    private lateinit var f: HomePageFragment
    /**
     * Kept so that tests can assert every junk file was deleted after a clean.
     */
    private val junk = mutableListOf<File>()
    /**
     * Each entry is the tv_cleaning_app text, a bar, then the tv_clean_title text read at the
     * moment the first one changed.
     */
    private val headers = mutableListOf<String>()

    @Before
    fun makeStorageTree() {
        val root = Environment.getExternalStorageDirectory()
        // The two files add up to 8000 bytes, which is the floor the header test expects from the
        // scan total.
        listOf("Android/data/a.b/cache/x.tmp" to 5000, "logs/y.log" to 3000).forEach { (path, size) ->
            junk += File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
        }
    }

    /** Starts the launcher, records each header text it sets, waits until the scan is done. */
    private fun start() {
        c = Robolectric.buildActivity(CleanerADStartActivity::class.java).create()
        // Registered before start(), so the fragment's view creation is seen; false leaves out
        // child fragments. Every created fragment view is cast to HomePageFragment and would throw
        // if it were another type.
        c.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, fr: Fragment, v: View, s: Bundle?) {
                f = fr as HomePageFragment
                v.findViewById<TextView>(R.id.tv_cleaning_app)!!.doAfterTextChanged { headers += "$it|" + text(R.id.tv_clean_title) }
            }
        }, false)
        c.start().resume().visible()
        // Returns only once the header shows its text for the end of a scan.
        waitFor { text(R.id.tv_cleaning_app) == "垃圾待清理" }
    }

    private fun view(id: Int) = f.requireView().findViewById<View>(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * generateSequence stops at the first null, so each call drains every queued intent; a later
     * call sees only activities started after it.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()
    private fun resultPageStarted() = started().any { it.component?.className == NewResultPageActivity::class.java.name }
    /**
     * findViewHolderForAdapterPosition is null for rows that are not laid out, and the !! then
     * fails the test.
     */
    private fun clickItem(list: Int, position: Int) =
        (view(list) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    /**
     * Passes only if some captured log line contains the route path in this form, which is why the
     * navigation tests call ARouter.openLog first.
     */
    private fun assertRouted(path: String) =
        assertTrue(path, ShadowLog.getLogs().any { "match the path [$path]" in it.msg })

    private fun waitFor(done: () -> Boolean) {
        // Up to 400 rounds, giving 20 seconds of virtual clock and at least 4 seconds of real time
        // before failing.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    @Test
    fun headerGoesScanningThenShowsJunkSize() {
        start()
        // The first recorded header pairs the scanning text with a title of 0.
        assertEquals("垃圾缓存扫描中…|0", headers.first())
        val total = CleanEngine.copyJunkList().sumOf { it.size }
        assertTrue(total >= 8000)
        // sizeLabel returns a pair; its first part, the number, is what the title shows once the
        // scan is done.
        assertEquals("垃圾待清理|" + FileSizeUtils.sizeLabel(total).first, headers.last())
    }

    @Test
    fun storageBarShowsUsedPercent() {
        // A 100-block volume with 25 free and 25 available blocks is 75 of 100 blocks used, hence
        // 75 on the bar and in the text.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25)
        start()
        assertEquals(75, (view(R.id.process_bar) as ProgressBar).progress)
        assertEquals("存储已用75%", text(R.id.tv_progress_desc))
    }

    @Test
    fun cleanWithPermissionGrantedDeletesJunkThenShowsDoneAndRescans() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        start()
        assertEquals(View.GONE, view(R.id.cl_permission).visibility)
        // Pausing and resuming reruns the resume path without starting a new scan, since the
        // header keeps its final text.
        c.pause().resume()
        assertEquals("垃圾待清理", text(R.id.tv_cleaning_app))
        view(R.id.tv_clean).performClick()
        waitFor { resultPageStarted() }
        assertTrue(junk.none { it.exists() })
        // Resuming after the result page lets the fragment switch into its finished state.
        c.pause().resume()
        waitFor { text(R.id.tv_clean_text) == "重新扫描" }
        assertEquals(View.VISIBLE, view(R.id.tv_cleawn_complete).visibility)
        // Clean done: a tap scans again instead of opening the clean page.
        view(R.id.tv_clean).performClick()
        waitFor { text(R.id.tv_clean_text) == "一键清理" && text(R.id.tv_cleaning_app) == "垃圾待清理" }
        // The waitFor above already drained the first result page intent, so this only sees pages
        // started by the rescan tap.
        assertFalse(resultPageStarted())
    }

    @Test
    fun cleanWithPermissionDeniedAsksOnlyForTheMissingOneAndStillCleans() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        start()
        view(R.id.tv_clean).performClick()
        // READ is already granted, so the request must name WRITE alone.
        val request = shadowOf(c.get()).lastRequestedPermission
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        // The denial is fed to the activity directly; the clean still runs and the request counter
        // goes up by one.
        c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { resultPageStarted() }
        assertTrue(junk.none { it.exists() })
        assertEquals(1, AppSettings.getCleanRequestCount())
    }

    @Test
    fun afterThreeRequestsCleanSkipsThePrompt() {
        // With the count already at 3, a tap must clean without asking for any permission.
        AppSettings.setCleanRequestCount(3)
        start()
        view(R.id.tv_clean).performClick()
        assertNull(shadowOf(c.get()).lastRequestedPermission)
        waitFor { resultPageStarted() }
    }

    @Test
    fun featureAndToolTapsReachTheRouterOrTheWallpaperGuide() {
        ARouter.openLog()
        start()
        // Together the three taps must reach the boost route, the speed test route and the live
        // wallpaper chooser.
        clickItem(R.id.rv_feature, 1)
        clickItem(R.id.rv_bottom_feature, 4)
        clickItem(R.id.rv_bottom_feature, 3)
        assertRouted("/boost/BoostActivity")
        assertRouted("/network/SpeedTestActivity")
        assertTrue(started().any { it.action == WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER })
    }

    @Test
    fun settingsPermissionAndVipEntriesForANonVipUser() {
        ARouter.openLog()
        start()
        // No storage permission is granted in this test, so the permission card is shown.
        assertEquals(View.VISIBLE, view(R.id.cl_permission).visibility)
        view(R.id.img_me).performClick()
        view(R.id.fl_permission_desc).performClick()
        assertRouted("/main/SettingActivity")
        assertRouted("/permission/RequestOpenPermission")
        view(R.id.iv_native_boost).performClick()
        // The VIP entry opens an ACTION_VIEW intent whose data starts with the VIP page base URL.
        assertTrue(started().any { it.action == Intent.ACTION_VIEW && it.dataString!!.startsWith(VipPageUrl.getBaseUrl()) })
    }
}
