/*
 * Robolectric tests for MemoryEater's eat and kill steps, OutsideRunnable's notification cancel,
 * PermissionStatementScheduler's 500 ms delay with replacement, and the login and modular pages'
 * layouts. Tests that wait on other threads either use a latch or advance the main looper in small
 * steps until a flag flips.
 */
package com.lorvaria.cleaner.module

import android.app.Notification
import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.lorvaria.base.utils.OutsideRunnable
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.deepboost.MemoryEater
import com.lorvaria.cleaner.module.mine.loginpay.LoginActivity
import com.lorvaria.cleaner.module.modular.CleanModuleModel
import com.lorvaria.cleaner.module.modular.ModularUiActivity
import com.xm.ark.standard.PermissionStatementActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.CleanPositionResolver
import unnamed.PermissionStatementScheduler
import unnamed.StringDecoder
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun memoryBoostRunsBlockAfterListingAndEatingMemory() {
        var listed = false
        // Flags any getPackageManager call, which the test takes as the app list being read.
        val ctx = object : ContextWrapper(app) {
            override fun getPackageManager() = super.getPackageManager().also { listed = true }
        }
        var seen = listOf<String>()
        val done = CountDownLatch(1)
        MemoryEater(ctx).startEatMemory {
            // Copies the EatMemory log lines when the block runs, so both steps must have logged
            // before the callback.
            seen = ShadowLog.getLogsForTag("EatMemory").map { it.msg }
            done.countDown()
        }
        // A 20 second bound: a timeout fails the test instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertTrue(listed)
        // Exactly these two lines, in order: 32 MB taken, then given back.
        assertEquals(listOf("took 32 MB", "gave back"), seen)
    }

    @Test
    fun killStepCallsBackOnMainThreadOnceTheListIsDone() {
        var onMain = false
        // An empty process list must still reach the callback, and it must run on the main thread.
        MemoryEater(app).killAppProcesses(app, emptyList()) { onMain = Looper.myLooper() == Looper.getMainLooper() }
        val end = System.currentTimeMillis() + 10_000
        // Advances the main looper 10 ms at a time, for up to 10 real seconds, until the callback
        // has run.
        while (!onMain && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertTrue(onMain)
    }

    @Test
    fun outsideRunnableCancelsOnlyItsTagAndIdAndSkipsNullContext() {
        val nm = app.getSystemService(NotificationManager::class.java)!!
        // Two notifications share id 10103 but differ in tag, so the cancel must match the tag
        // too.
        nm.notify("AA_TAG1_CHARGE_SCREEN", 10103, Notification())
        nm.notify("other", 10103, Notification())
        // A null context does nothing, so both notifications remain.
        OutsideRunnable(null).run()
        assertEquals(2, shadowOf(nm).size())
        OutsideRunnable(app).run()
        assertNull(shadowOf(nm).getNotification("AA_TAG1_CHARGE_SCREEN", 10103))
        assertNotNull(shadowOf(nm).getNotification("other", 10103))
    }

    @Test
    fun statementOpensAfter500msAndANewCallClosesThePendingOne() {
        val scheduler = PermissionStatementScheduler()
        val looper = shadowOf(Looper.getMainLooper())
        scheduler.showStatement("first")
        // At 499 ms nothing has started; one more millisecond reaches the 500 ms delay.
        looper.idleFor(Duration.ofMillis(499))
        assertNull(shadowOf(app).nextStartedActivity)
        looper.idleFor(Duration.ofMillis(1))
        val page = Robolectric.buildActivity(PermissionStatementActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val text = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        assertEquals("first", text.text.toString())

        scheduler.showStatement("second")
        // A new call finishes the statement page that is already open.
        assertTrue(page.isFinishing)
        // Called before the second call's delay ran out, so only third starts after 500 ms and no
        // launch for second follows.
        scheduler.showStatement("third")
        looper.idleFor(Duration.ofMillis(500))
        assertEquals("third", shadowOf(app).nextStartedActivity.getStringExtra(StringDecoder.decode("")))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun loginPageShowsItsContainer() {
        val page = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        assertNotNull(page.findViewById(R.id.common_container))
    }

    @Test
    fun modularPageShowsItsLayoutAndModelHandsOutCleanResolver() {
        val page = Robolectric.buildActivity(ModularUiActivity::class.java, Intent(app, ModularUiActivity::class.java)).setup().get()
        assertNotNull(page.findViewById(R.id.modular_container))
        // The model's position resolver must be the CleanPositionResolver.
        assertTrue(CleanModuleModel().getPositionResolver() is CleanPositionResolver)
    }
}
