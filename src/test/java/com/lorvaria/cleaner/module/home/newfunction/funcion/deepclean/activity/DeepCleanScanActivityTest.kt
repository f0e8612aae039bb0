/*
 * Drives the deep-clean scan screen end to end with Robolectric, using CleanEngine's real file
 * walk over an emptied storage root. The settle helper alternates real sleeps with main-looper
 * idling, so results posted from the engine's IO threads are delivered. The paused choreographer
 * means the scan animation moves only when the looper clock is advanced. The first test goes from
 * scan to list, checkbox toggling, clean and the result page built from the started intent. The
 * second marks the engine busy by reflection and delivers the scan result itself.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.deepclean.activity

import android.graphics.Color
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.resultpage.activity.NewResultPageActivity
import com.quavafen.base_clean.core.CleanEngine
import com.quavafen.base_clean.core.storageRoot
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import unnamed.JunkItem
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeepCleanScanActivityTest.HiddenColor::class])
class DeepCleanScanActivityTest {
    /** The screen's colours are hidden strings, handed back empty, on which Color.parseColor throws. */
    @Implements(Color::class)
    class HiddenColor {
        companion object {
            @JvmStatic
            @Implementation
            fun parseColor(s: String) = 0
        }
    }

    /** Lets the IO threads work while the main looper runs, then moves the clock on by [ms]. */
    private fun settle(ms: Long) {
        // The first loop gives about one second of real time for background work; the last loop
        // advances the clock a further 200 ms in 20 ms steps, so settle(5000) moves the virtual
        // clock 5200 ms in total.
        val looper = shadowOf(getMainLooper())
        repeat(20) { Thread.sleep(50); looper.idle() }
        looper.idleFor(Duration.ofMillis(ms))
        repeat(10) { Thread.sleep(50); looper.idleFor(Duration.ofMillis(20)) }
    }

    @Test
    fun scansListsCleansAndOpensTheResultPage() {
        ShadowChoreographer.setPaused(true) // frames (and the scan animation) move only with the clock
        // storageRoot empties the root first, so this 5000-byte file is the only thing the scan
        // can find under the root.
        File(storageRoot(), "cache").apply { mkdirs(); File(this, "x.bin").writeBytes(ByteArray(5000)) }
        val activity = Robolectric.buildActivity(DeepCleanScanActivity::class.java).setup().get()
        val b = activity.binding
        assertEquals(View.VISIBLE, b.layoutScan.visibility)
        settle(0)
        assertNotEquals("", b.tvScanPath.text.toString()) // the layout's path text starts empty
        // Read while the screen is still in its scan phase, this is the engine's own total, which
        // the listed items are compared with below.
        val total = CleanEngine.copyJunkList().sumOf { it.size }

        // Five seconds covers the scan animation, after which the result layout replaces the scan
        // layout.
        settle(5000)
        assertEquals(View.VISIBLE, b.layoutResult.visibility)
        @Suppress("UNCHECKED_CAST")
        val items = (b.rvJunk.adapter as BaseQuickAdapter<JunkItem, *>).data
        assertEquals(3, items.size)
        assertTrue(items.sumOf { it.bytes } - total in 2499L..8000L) // the extra item is 2500..8000
        // Takes the checkbox from the i-th child of the RecyclerView, so all three rows must
        // already be laid out as children; the !! fails the test at once if the id is missing.
        fun box(i: Int) = b.rvJunk.getChildAt(i).findViewById<CheckBox>(R.id.item_check_check_box)!!
        val clean = b.tvClean.text.toString()
        val size = b.tvJunkSize.text.toString()
        // Unchecking one row must change both the clean button label and the size text, showing
        // that both follow the selection.
        box(0).performClick()
        assertNotEquals(clean, b.tvClean.text.toString())
        assertNotEquals(size, b.tvJunkSize.text.toString())
        box(1).performClick()
        box(2).performClick()
        assertEquals("", b.tvJunkSize.text.toString())
        b.tvClean.performClick() // nothing checked: nothing to clean
        assertEquals(View.GONE, b.layoutCleaning.visibility)

        // Re-checking only the third row leaves a non-empty selection; its button label is kept to
        // compare with the result page title.
        box(2).performClick()
        val cleaned = b.tvClean.text.toString()
        // The paths are taken from the engine before the click, so the check after the clean
        // covers every path the engine had listed.
        val listed = CleanEngine.copyJunkList().map { File(it.path) }
        b.tvClean.performClick()
        assertEquals(View.VISIBLE, b.layoutCleaning.visibility)
        settle(3000)
        assertTrue(listed.none { it.exists() })
        val next = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(NewResultPageActivity::class.java, next).setup().get()
        // The result page title plus a closing parenthesis must equal the clean button label
        // captured before cleaning.
        assertEquals(cleaned, page.findViewById<TextView>(R.id.tv_title)!!.text.toString() + ")")
    }

    @Test
    fun aScanThatOutlastsTheAnimationShowsTheResultWhenItEnds() {
        ShadowChoreographer.setPaused(true)
        // Another screen's scan is under way: this one waits for it past the five second animation.
        val engine = CleanEngine::class.java
        // The field is static, so it is set with a null receiver; false leaves the engine looking
        // busy, so this screen gets no scan result of its own.
        engine.getDeclaredField("scanIdle").apply { isAccessible = true }.setBoolean(null, false)
        val b = Robolectric.buildActivity(DeepCleanScanActivity::class.java).setup().get().binding
        settle(0)
        settle(5000)
        // Even after the animation time has passed, the result layout stays hidden while no result
        // has arrived.
        assertEquals(View.GONE, b.layoutResult.visibility)
        // Calling the private notifier with 5000 bytes and true stands in for the end of the other
        // scan; the result layout shows at once, with no settle needed.
        engine.getDeclaredMethod("notifyJunkSizeCallbacks", Long::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(CleanEngine, 5000L, true)
        assertEquals(View.VISIBLE, b.layoutResult.visibility)
    }
}
