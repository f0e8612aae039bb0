// Stand-in for GDT's banner: a placeholder view that, once on screen, runs through its callbacks.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (listener == null) return;
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(5004, "no ad for an empty position id"));
        } else {
            listener.onADReceive();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Here exposure, a click and a close fire as soon as the view is attached, unlike GDT's
        // banner, which reports clicks and closes only on user action.
        if (listener == null) return;
        listener.onADExposure();
        listener.onADClicked();
        listener.onADClosed();
    }

    public void destroy() {
        listener = null;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return Collections.emptyMap();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
