/*
 * Shows a finish screen: showResult fills in the title and subtitle, reveals and plays the lottie
 * animation, and shows or hides the ad row. One second later it cancels the animation and calls
 * onFinish. Child views are looked up through findViewCached, which keeps a map from id to view so
 * that repeated lookups skip findViewById. The layout is inflated into this LinearLayout when it
 * is constructed, so the ids already exist by the time showResult runs.
 */
package com.lorvaria.cleaner.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.lorvaria.base.view.SecurityLottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import unnamed.DeviceIdProvider
import unnamed.TaskRunner

/**
 * 动画完成view
 */
class AnimationFinishView(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr) {
    var appDatasIndex = 0
    var mQuickModel: QuickenModel? = null
    var appDatas: ArrayList<BoostAppInfo>? = null
    /**
     * Holds only ids that resolved to a view; an id that was not found is looked up again on the
     * next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.animation_finish_view_layout, this, true)
    }

    fun showResult(onFinish: () -> Unit, title: String?, subTitle: String?, showAd: Boolean) {
        var showAd = showAd
        (findViewCached(R.id.tv_title) as TextView).setText(title.toString())
        (findViewCached(R.id.tv_sub_title) as TextView).setText(subTitle.toString())
        (findViewCached(R.id.lottieview_finish) as SecurityLottieAnimationView).setVisibility(VISIBLE)
        (findViewCached(R.id.ll_boost_finish_desc) as LinearLayout).setVisibility(VISIBLE)
        // The showAd argument can only be forced to false here, whenever
        // DeviceIdProvider.shouldHideAd says so; it is never switched on.
        if (DeviceIdProvider.shouldHideAd(getContext())) {
            showAd = false
        }
        (findViewCached(R.id.ll_play_ad) as LinearLayout).setVisibility(if (showAd) VISIBLE else GONE)
        (findViewCached(R.id.lottieview_finish) as SecurityLottieAnimationView).playAnimation()
        (findViewCached(R.id.lottieview_finish) as SecurityLottieAnimationView)
            .addAnimatorListener(FinishAnimatorListener())
        (findViewCached(R.id.ll_boost_finish_desc) as LinearLayout).setVisibility(VISIBLE)
        // Fires 1000 ms after showResult whether or not the animation has ended, so onFinish is
        // timed by this delay and not by the animation.
        TaskRunner.postDelayed(
            Runnable {
                (findViewCached(R.id.lottieview_finish) as SecurityLottieAnimationView?)?.cancelAnimation()
                onFinish.invoke()
            }, 1000L
        )
    }

    class FinishAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Returns null when the id is not in this view's hierarchy; a found view stays cached for the
     * life of this view.
     */
    fun findViewCached(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
