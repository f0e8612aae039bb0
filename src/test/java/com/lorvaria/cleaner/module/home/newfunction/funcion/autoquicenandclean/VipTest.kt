/*
 * Tests the home page's VIP gating under Robolectric. Unpaid users see a VIP dialog at start, and
 * each VIP entry opens a web page through a VIEW intent. Paid users open the real pages, and auto
 * boost and auto clean alarms are scheduled from the stored auto start time. Each test sets
 * MemberService.isPaid before starting the page, and unpay resets it afterwards so payment state
 * does not carry into the next test.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.deepclean.activity.DeepCleanScanActivity
import com.lorvaria.home.R
import com.lorvaria.home.fragment.HomePageFragment
import com.xmiles.tool.member.MemberService
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppSettings
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class VipTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built but not created yet; start() runs setup later, so each test can set payment and
     * settings first.
     */
    private val home = Robolectric.buildActivity(CleanerADStartActivity::class.java)
    private val f get() = home.get().supportFragmentManager.fragments[0] as HomePageFragment
    /**
     * Taken once per test instance, before the test writes any start time.
     */
    private val now = System.currentTimeMillis()

    @After
    fun unpay() {
        MemberService.isPaid = false
    }

    /**
     * Runs the activity through setup, then advances the main looper by 50 ms so posted work runs.
     */
    private fun start() = home.setup().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    private fun view(id: Int): View = f.requireView().findViewById(id)!!
    private fun click(id: Int) = view(id).performClick()
    /**
     * Clicks the first row of the feature list, the deep boost entry.
     */
    private fun clickDeepBoostItem() =
        (view(R.id.rv_feature) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    private fun content(page: Activity, i: Int) = (page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(i)
    /**
     * Pops every started intent and reverses them so the list follows start order, oldest first.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
    /**
     * Keys alarms by their PendingIntent's action, so a later alarm with the same action replaces
     * an earlier one in the map.
     */
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .associateBy { shadowOf(it.operation).savedIntent.action }

    @Test
    fun nonVipGetsTheDialogAndVipEntriesGoToTheWebPage() {
        AppSettings.setAutoStartTime(now)
        start()
        val dialog = started().single()
        assertEquals(VipDialogActivity::class.java.name, dialog.component!!.className)
        click(R.id.iv_deep_clean)
        click(R.id.iv_auto_clean)
        click(R.id.cl_virus)
        clickDeepBoostItem()
        // Four VIP entries give four VIEW intents, and an unpaid user gets no alarms despite the
        // stored start time.
        assertEquals(List(4) { Intent.ACTION_VIEW }, started().map { it.action })
        assertTrue(alarms().isEmpty())
        // Buying from the dialog is answered unpaid: the dialog stays.
        val page = Robolectric.buildActivity(VipDialogActivity::class.java, dialog).setup().get()
        // The dialog's first child shows the price, and its second child buys.
        assertEquals("会员 ¥0", (content(page, 0) as TextView).text)
        content(page, 1).performClick()
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun vipEntriesOpenTheirPagesAndAutoResultSchedulesFromItsStartTime() {
        MemberService.isPaid = true
        start()
        assertTrue(started().isEmpty())
        click(R.id.iv_deep_clean)
        click(R.id.iv_auto_clean)
        click(R.id.iv_native_boost)
        val (deep, clean, boost) = started()
        assertEquals(DeepCleanScanActivity::class.java.name, deep.component!!.className)
        assertEquals(1, clean.getIntExtra("type", 0))
        val result = Robolectric.buildActivity(AutoFuncationResultActivity::class.java, boost).setup().get()
        assertEquals("自动加速已开启", (result.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text)
        val startTime = AppSettings.getAutoStartTime()
        assertTrue(startTime >= now)
        repeat(2) { home.pause().resume() }
        // initView's observer and onResume's, however often the tab resumes
        val active = LiveData::class.java.getDeclaredField("mActiveCount").apply { isAccessible = true }
        // Reads LiveData's private active observer count by reflection; a count above 2 would mean
        // each resume added an observer.
        assertEquals(2, active.getInt(f.getVipViewModel()!!.vipState))
        // Boost fires 900000 ms (15 minutes) after the start time, and clean fires 1800000 ms (30
        // minutes) after it.
        assertEquals(startTime + 900000L, alarms()["ACTION_AUTO_BOOST"]!!.triggerAtMs)
        assertEquals(startTime + 1800000L, alarms()["ACTION_AUTO_CLEAN"]!!.triggerAtMs)
    }

    @Test
    fun afterTheFirstHalfHourAlarmsLandOnTheStartClockTimeWithinADay() {
        MemberService.isPaid = true
        // A start time two days back means both first trigger times are already past.
        AppSettings.setAutoStartTime(now - 2 * 86400000L)
        start()
        for ((action, offset) in listOf("ACTION_AUTO_BOOST" to 900000L, "ACTION_AUTO_CLEAN" to 1800000L)) {
            val at = alarms()[action]!!.triggerAtMs
            assertTrue(at > now && at <= now + 86400000L)
            // Compares only hour and minute in the default time zone: a 09:00 start gives a boost
            // alarm at 09:15 on a later day.
            val (want, got) = listOf(now - 2 * 86400000L + offset, at).map {
                Calendar.getInstance().apply { timeInMillis = it }.let { c -> c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE] }
            }
            assertEquals(want, got)
        }
    }

    @Test
    fun firedAutoCleanAlarmDeletesTheJunk() {
        val junk = File(Environment.getExternalStorageDirectory(), "logs/y.log").apply { parentFile!!.mkdirs(); writeText("x") }
        MemberService.isPaid = true
        AppSettings.setAutoStartTime(now)
        start()
        // Fires the clean alarm at once instead of waiting out its delay.
        shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(alarms()["ACTION_AUTO_CLEAN"]!!)
        waitFor { !junk.exists() }
    }

    @Test
    fun vipNativeBoostShowsTheLoadingViewUntilTheBoostIsDone() {
        MemberService.isPaid = true
        start()
        clickDeepBoostItem()
        val loading = view(R.id.loading)
        assertEquals(View.VISIBLE, loading.visibility)
        // Back during the boost only shows a warning toast, and the activity stays open.
        home.get().onBackPressedDispatcher.onBackPressed()
        assertEquals("中途退出可能会损害手机", ShadowToast.getTextOfLatestToast())
        assertFalse(home.get().isFinishing)
        waitFor { loading.visibility == View.GONE }
    }

    private fun waitFor(done: () -> Boolean) {
        // At most 400 rounds, each advancing the looper 50 ms and sleeping 10 ms so other threads
        // can progress, which gives about 4 s of real waiting before the test fails.
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
