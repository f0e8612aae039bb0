// Stand-in for the maker's scene ad worker: serves one placeholder ad per load, runs it through its callbacks when shown.
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdRequest;

public class AdWorker {
    private final SceneAdRequest request;
    private IAdListener listener;
    private Object ad;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Load; the result comes on the main thread. A scene without an id gets no ad. */
    public void o00000o0() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(request.getAdProductId())) {
                listener.onAdFailed("no ad for an empty scene id");
                return;
            }
            ad = "placeholder ad " + request.getAdProductId();
            listener.onAdLoaded();
        });
    }

    /** Show. */
    public void O000000O(Activity activity) {
        if (listener == null) return;
        if (ad == null || activity == null) {
            listener.onAdShowFailed();
            return;
        }
        listener.onAdShowed();
        listener.onAdClicked();
        listener.onVideoFinish();
        listener.onAdClosed();
    }

    /** The loaded ad's info, null when none. */
    public Object oooo00OO() {
        return ad;
    }

    /** Destroy. */
    public void o00000() {
        ad = null;
        listener = null;
    }
}
