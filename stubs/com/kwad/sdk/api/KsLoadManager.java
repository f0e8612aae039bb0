// Stand-in for Kuaishou's ad loader: serves one placeholder reward video per request.
package com.kwad.sdk.api;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(scene.getPosId())) {
            listener.onError(40003, "no ad for an empty position id");
            return;
        }
        // The stub answers at once without a network request, unlike Kuaishou's SDK.
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
        listener.onRewardVideoResult(ads);
        listener.onRewardVideoAdLoad(ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
