package unnamed

import com.xm.ark.adcore.core.IAdListener

/** Ad listener with empty defaults; a page overrides the events it needs. */
open class AdCallback : IAdListener {
    override fun onAdLoaded() {}
    override fun onAdFailed(msg: String?) {}
    override fun onAdShowed() {}
    override fun onAdShowFailed() {}
    override fun onAdClicked() {}
    override fun onAdClosed() {}
    override fun onVideoFinish() {}
    override fun onSkippedVideo() {}
    override fun onRewardFinish() {}
    override fun onStimulateSuccess() {}
}
