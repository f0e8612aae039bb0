/*
 * Checks a reward-video adapter and a banner worker with Robolectric against a listener that
 * records each callback as a string in events. The listener extends AdCallback and implements
 * IAdListener2, so show failures reach it with an ErrorInfo; one test adds a plain AdCallback to
 * check the no-argument show failure. ks and banner build adapters from a source name, a position
 * id and a type number, and an empty id is used as the no-ad case. Each test instance gets a fresh
 * activity and a fresh event list.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.xm.ark.adcore.ad.data.PositionConfigBean.PositionConfigItem
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.IAdListener2
import com.xm.ark.adcore.core.bean.ErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdAdaptersTest {
    private val events = mutableListOf<String>()
    /**
     * Implementing both types lets one object receive plain AdCallback events as well as the
     * ErrorInfo show failure from IAdListener2.
     */
    private val listener = object : AdCallback(), IAdListener2 {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailed(msg: String?) { events += "failed" }
        override fun onAdShowed() { events += "showed" }
        override fun onAdClicked() { events += "clicked" }
        override fun onVideoFinish() { events += "video finished" }
        override fun onStimulateSuccess() { events += "reward" }
        override fun onRewardFinish() { events += "reward finished" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdShowFailed(errorInfo: ErrorInfo) { events += "show failed ${errorInfo.code}" }
        override fun onAdExtraReward(info: ExtraRewardInfo) {}
    }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun ks(id: String = "ks-1", l: AdCallback = listener) =
        KsRewardVideoAdapter(activity, AdSource("kuaishou"), PositionConfigItem(id, 1), l, AdWorkerParams(), "scene")

    private fun banner(context: Context, id: String = "gdt-1", params: AdWorkerParams = AdWorkerParams()) =
        UnifiedBannerWorker(context, AdSource("gdt"), PositionConfigItem(id, 2), listener, params, "scene")

    @Test
    fun rewardVideoLoadsAndReportsItsPlay() {
        val ad = ks()
        ad.startLoad()
        ad.doShow(activity)
        // A full play gives load, show, click, video end, reward, reward end and close, in that
        // order.
        assertEquals(listOf("loaded", "showed", "clicked", "video finished", "reward", "reward finished", "closed"), events)
    }

    @Test
    fun rewardVideoPlayErrorIsAShowFailureForEitherListener() {
        var plainFailures = 0
        val plain = ks(l = object : AdCallback() { override fun onAdShowFailed() { plainFailures++ } })
        val ad = ks()
        ad.startLoad()
        plain.startLoad()
        // Finishing the activity before showing makes both plays fail, each adapter reporting it
        // through whichever listener type it holds.
        activity.finish()
        ad.doShow(activity)
        plain.doShow(activity)
        assertEquals(listOf("loaded", "show failed -1"), events)
        assertEquals(1, plainFailures)
    }

    @Test
    fun rewardVideoLoadErrorGoesOnAsLoadFailure() {
        // An empty position id fails at load, so nothing after load is reported.
        ks("").startLoad()
        assertEquals(listOf("failed"), events)
    }

    @Test
    fun bannerWithoutActivityReportsLoadFailure() {
        // An application context is not an Activity, so loading fails and no banner view is
        // created.
        val worker = banner(activity.applicationContext)
        worker.loadAd()
        assertEquals(listOf("failed"), events)
        assertNull(worker.bannerView)
    }

    @Test
    fun bannerLoadsReportsEventsAndIsAddedToContainer() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val worker = banner(activity, params = AdWorkerParams().apply { bannerContainer = container })
        worker.loadAd()
        worker.doShow(activity)
        // Showing twice still leaves a single child in the container.
        worker.doShow(activity)
        assertSame(worker.bannerView, container.getChildAt(0))
        assertEquals(1, container.childCount)
        assertEquals(listOf("loaded", "showed", "clicked", "closed"), events)
        (container.parent as ViewGroup).removeView(container)
        assertEquals(0, container.childCount)
    }

    @Test
    fun bannerNoAdIsReportedOnce() {
        val worker = banner(activity, "")
        worker.loadAd()
        // Two loads with no ad report the failure only once.
        worker.loadAd()
        assertEquals(listOf("failed"), events)
    }
}
