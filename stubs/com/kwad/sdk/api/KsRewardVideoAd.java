// Stand-in for Kuaishou's reward video: a placeholder that plays through its callbacks once shown.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays on the activity; one that is finishing can't play it. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        if (listener == null) return;
        if (activity.isFinishing()) {
            listener.onVideoPlayError(-1, 0);
            return;
        }
        // This stub reports the whole play, the click included, at once and unprompted; Kuaishou's
        // SDK reports each event as it happens.
        listener.onVideoPlayStart();
        listener.onAdClicked();
        listener.onVideoPlayEnd();
        listener.onRewardVerify();
        listener.onPageDismiss();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
