/*
 * Starts AdLoadingDialog under Robolectric with and without a scene extra and checks the scene id,
 * the ad_show log, toasts and that the page finishes.
 */
package com.lorvaria.cleaner.dialog

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdLoadingDialogTest {
    /**
     * Runs the page through setup, then drains the main looper so posted ad callbacks finish
     * before the assertions.
     */
    private fun run(intent: Intent): AdLoadingDialog {
        val page = Robolectric.buildActivity(AdLoadingDialog::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun intent() = Intent(RuntimeEnvironment.getApplication(), AdLoadingDialog::class.java)

    /**
     * A prefix match on the log text, so an event whose name starts with the given one also
     * counts.
     */
    private fun tracked(event: String) = ShadowLog.getLogs().any { it.msg.startsWith("track $event") }

    @Test
    fun loadsShowsAndClosesTheAdThenFinishes() {
        // The injector reads every field under the hidden (empty) key.
        val page = run(intent().putExtra("", "scene-1"))
        assertEquals("scene-1", page.sceneId)
        assertTrue(tracked("ad_show"))
        assertTrue(page.isFinishing)
        // The successful path shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun failedLoadToastsAndFinishes() {
        val page = run(intent())
        // Without the extra no ad_show is logged, yet the page still finishes.
        assertTrue(page.isFinishing)
        assertEquals(false, tracked("ad_show"))
        assertEquals("", ShadowToast.getTextOfLatestToast())
    }
}
