/*
 * Runs a full-screen activity that loads the ad for the routed sceneId and closes once that ad
 * ends or fails. onCreate sets the layout and window, then init passes the title and entry type to
 * AdLoadingViewModel and calls loadAd. loadAd builds an AdWorker whose callback drives everything
 * after that. Failure, show failure and close all end in finishAd, which stops the scene, tracks
 * an event and finishes. While the view model reports a countdown, an AdRewardHelper hold is taken
 * when the ad shows and released on video finish, skip or finishAd.
 */
package com.lorvaria.cleaner.dialog

import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.lorvaria.base.base.activity.BaseLoadingActivity
import com.lorvaria.cleaner.dialog.viewmodel.AdLoadingViewModel
import com.impor.care.R
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.AdCallback
import unnamed.AdRewardHelper
import unnamed.AppContextProvider
import unnamed.StringHelper
import unnamed.WindowHelper

@Route(path = "/app/NewPeoPleAdLoading")
class AdLoadingDialog : BaseLoadingActivity() {

    @Autowired
    @JvmField
    var title: String = ""

    @Autowired
    @JvmField
    var subtitle: String = ""

    @Autowired
    @JvmField
    var sceneId: String = StringHelper.decode("")

    @Autowired
    @JvmField
    var pageKey: String = ""

    @Autowired
    @JvmField
    var entryType: String = ""

    /**
     * viewModels scopes the view model to this activity and creates it on first access through
     * viewModel.
     */
    private val viewModelLazy = viewModels<AdLoadingViewModel>()
    private val viewModel: AdLoadingViewModel
        get() = viewModelLazy.value

    /**
     * Created in loadAd and released with o00000 in onDestroy.
     */
    private var adWorker: AdWorker? = null
    private var videoAdWorker: AdWorker? = null

    private val coroutineScope = MainScope()

    private var countDownJob: Job? = null

    private var plaqueAdWorker: AdWorker? = null
    /**
     * adPlaqueShown decides whether the plaque countdown's end calls O000000O on plaqueAdWorker,
     * and plaqueTimerDone is set once that countdown completes.
     */
    private var adPlaqueShown = false
    private var plaqueTimerDone = false

    companion object {
        init {
            StringHelper.decode("")
            StringHelper.decode("")
            StringHelper.decode("")
            StringHelper.decode("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oafx)
        setupWindow()
        init()
    }

    /**
     * An enter animation of 0 means none, and R.anim.oa plays as this activity leaves.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.oa)
    }

    /**
     * Releases a reward hold only while counting down, which balances the acquire in onAdShowed.
     * It then tracks one of two events depending on whether adWorker?.oooo00OO() is null, and
     * shows a toast only in the null case.
     */
    fun finishAd() {
        if (viewModel.isCountingDown()) {
            AdRewardHelper.release()
        }
        videoAdWorker?.o00000()
        viewModel.stopScene(sceneId)

        val adInfo = adWorker?.oooo00OO()
        if (adInfo == null) {
            AppContextProvider.track(StringHelper.decode(""), viewModel.getPageData(pageKey))
            ToastUtils.showSingleToast(this, StringHelper.decode(""))
        } else {
            AppContextProvider.track(StringHelper.decode(""), viewModel.getPageData(pageKey))
        }
        finish()
    }

    private fun loadAd() {
        // The view model gets the same sceneId before it is used in the SceneAdRequest.
        viewModel.setSceneId(sceneId)
        adWorker = AdWorker(this, SceneAdRequest(sceneId), null, object : AdCallback() {

            // Calls O000000O with this activity as soon as loading succeeds.
            override fun onAdLoaded() {
                adWorker?.O000000O(this@AdLoadingDialog)
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                println(StringHelper.decode(""))
                finishAd()

            }

            // Reports the show and cancels any timer. It takes a reward hold only while the view
            // model is counting down.
            override fun onAdShowed() {
                setAdShown(true)
                viewModel.reportShow(adWorker?.oooo00OO(), sceneId)
                cancelCountDownTimer()

                if (viewModel.isCountingDown()) {
                    AdRewardHelper.acquire()
                }
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                println(StringHelper.decode(""))
                finishAd()
            }


            override fun onAdClosed() {
                // The countdown is reset before finishAd reads isCountingDown.
                viewModel.resetCountDown()
                finishAd()
            }

            override fun onAdClicked() {
                super.onAdClicked()
            }

            // Releases under the same condition as onAdShowed, then passes whichever activity is
            // on top to videoAdWorker.
            override fun onVideoFinish() {
                if (viewModel.isCountingDown()) {
                    AdRewardHelper.release()
                }

                videoAdWorker?.O000000O(ActivityUtils.getTopActivity())
            }

            override fun onSkippedVideo() {
                if (viewModel.isCountingDown()) {
                    AdRewardHelper.release()
                }
            }

        })
        // Runs only after the callback is attached, and the outcomes arrive through that callback.
        adWorker?.o00000o0()
    }

    private fun init() {
        viewModel.setTitle(title)
        viewModel.setEntryType(entryType)
        loadAd()

    }

    // Emits total down to 0, one value per second, and runs the callbacks in the given scope.
    private fun countDown(
        total: Int,
        scope: CoroutineScope,
        onTick: ((Int) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // For example, a total of 9 emits 9 down to 0, which is ten values with a one-second delay
        // after each, so completion comes about ten seconds in. flowOn moves the emission and
        // delays to Dispatchers.Default, while the callbacks run in the collecting scope. onFinish
        // also runs if the job is cancelled, because onCompletion fires then too.
        return flow {
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .onStart {
                onStart?.invoke()
            }
            .onCompletion {
                onFinish?.invoke()
            }
            .onEach {
                onTick?.invoke(it)
            }
            .launchIn(scope)
    }

    // Intentionally does nothing.
    fun setAdShown(shown: Boolean) {
    }

    private fun startPlaqueTimer() {
        coroutineScope.launch {
            // countDownJob keeps the collection job. The string built in onTick is discarded.
            countDownJob = countDown(9, this,
                onTick = {
                    StringHelper.decode("") + it
                },
                onFinish = {
                    if (adPlaqueShown) {
                        StringHelper.decode("")
                        plaqueAdWorker?.O000000O(ActivityUtils.getTopActivity())
                    }
                    StringHelper.decode("")
                    plaqueTimerDone = true
                })
        }
    }

    // Back press is ignored while the ad is loading or showing.
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels the timer, then releases both ad workers with o00000.
        cancelCountDownTimer()

        adWorker?.o00000()
        videoAdWorker?.o00000()


    }

    private fun cancelCountDownTimer() {
        // Clearing the field makes a second call do nothing.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private var countDownTimer: CountDownTimer? = null

    private fun setupWindow() {
        // Calls WindowHelper.setFullScreen with false for this activity.
        WindowHelper.setFullScreen(this, false)
    }
}
