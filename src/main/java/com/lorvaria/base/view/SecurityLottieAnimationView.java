/*
 * Lottie view that wraps the parent's composition and playback calls in try/catch and drops any
 * Exception they throw. On API 26 and up, play and listener calls go to the parent. Below 26,
 * playAnimation does nothing, and each added listener gets one delayed end callback instead of
 * being registered.
 */
package com.lorvaria.base.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import unnamed.DelayedRunner;

public class SecurityLottieAnimationView extends LottieAnimationView {

    public SecurityLottieAnimationView(Context context) {
        super(context);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setComposition(@NonNull LottieComposition composition) {
        // The parent's exception is swallowed with no log or rethrow, so a failing composition
        // gives no signal to the caller.
        try {
            super.setComposition(composition);
        }catch (Exception e){
        }
    }

    @Override
    public void cancelAnimation() {
        try {
            super.cancelAnimation();
        }catch (Exception e){
        }
    }

    @Override
    @MainThread
    public void playAnimation() {
        // Below API 26 nothing is called, so the animation never starts on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                super.playAnimation();
            }catch (Exception e){
            }
        }
    }

    @Override
    public void pauseAnimation() {
        try {
            super.pauseAnimation();
        }catch (Exception e){
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only below API 26 does detaching also call cancelAnimation here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            // This goes through this class's override, so an exception from the cancel is
            // swallowed here too.
            cancelAnimation();
        }
    }

    @Override
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        // The listener must be non-null below API 26. It is only dereferenced later inside the
        // delayed task, which runs outside this try/catch.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                super.addAnimatorListener(listener);
            }else {
                // below API 26 the end callback is sent by hand after a fixed delay
                // The lambda captures both the listener and this view.
                DelayedRunner.postDelayed(() -> {
                    // The delay is 3000 + 50 * 10 = 3500 ms. On these versions this is the only
                    // callback the listener gets: start, cancel and repeat are never called.
                    notifyAnimationEndFallback(listener);
                }, 3000 + 50 * 10);
            }
        }catch (Exception e){
        }
    }

    /**
     * Calls the listener's end callback with a placeholder animator.
     */
    private void notifyAnimationEndFallback(final Animator.AnimatorListener listener) {
        // The Animator reports zero duration and start delay and says it is not running.
        // setDuration returns null, so listeners must not read real timing from it or chain calls
        // on it.
        listener.onAnimationEnd(new Animator() {
            @Override
            public long getDuration() {
                return 0;
            }

            @Override
            public void setInterpolator(TimeInterpolator timeInterpolator) {
            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void setStartDelay(long l) {
            }

            @Override
            public long getStartDelay() {
                return 0;
            }

            @Override
            public Animator setDuration(long l) {
                return null;
            }
        });
    }
}
