/*
 * Loads a banner through the ad SDK's UnifiedBannerView for this slot and relays the SDK callbacks
 * to the shared IAdListener. On show, it attaches the view to the banner container. loadAd needs
 * an Activity; without one it moves on to the next source at once. On a no-ad callback, the
 * loadFailed flag makes the fallback and failure report happen once. Bid outcomes go to the view,
 * and getAdvertisersInformation reaches a JSONObject by walking private fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

public class UnifiedBannerWorker extends GdtLoader {

    public UnifiedBannerView bannerView;

    public boolean loadFailed;

    public UnifiedBannerWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                               AdWorkerParams adWorkerParams, String adSdkSource) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSdkSource);
    }

    @Override
    public void loadAd() {
        // The SDK view is built from an Activity; with none, nothing is built, the chain moves to
        // the next source, the failure is logged, and a toast shows only in debug mode.
        if (this.activity == null) {
            String errorInfo = StringDecoder.decode("");
            loadNext();
            loadFailStat(errorInfo);
            if (AppContextProvider.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorInfo, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                getAdLogTag(UnifiedBannerWorker.this);
                String msg = StringDecoder.decode("").concat(String.valueOf(adError.getErrorCode()));
                // This guard keeps repeated onNoAD callbacks from calling loadNext or reporting
                // the failure more than once.
                if (!isLoadFailed(UnifiedBannerWorker.this)) {
                    UnifiedBannerWorker.this.recordLoadResult("", 0, 3);
                    loadNextAd(UnifiedBannerWorker.this);
                    reportLoadFail(UnifiedBannerWorker.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    setLoadFailed(UnifiedBannerWorker.this, true);
                }
            }

            @Override
            public void onADReceive() {
                // The eCPM and extra info are recorded before onAdLoaded is called.
                updateEcpm(getBannerView(UnifiedBannerWorker.this).getECPM(), getBannerView(UnifiedBannerWorker.this).getECPMLevel());
                saveExtraInfo(getBannerView(UnifiedBannerWorker.this).getExtraInfo());
                // Each callback checks adListener for null before using it, so a worker without a
                // listener still takes the SDK events.
                if (getListenerOnLoad(UnifiedBannerWorker.this) != null) {
                    getLoadListener(UnifiedBannerWorker.this).onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (getListenerOnExposure(UnifiedBannerWorker.this) != null) {
                    getExposureListener(UnifiedBannerWorker.this).onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (getListenerOnClose(UnifiedBannerWorker.this) != null) {
                    getCloseListener(UnifiedBannerWorker.this).onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (getListenerOnClick(UnifiedBannerWorker.this) != null) {
                    getClickListener(UnifiedBannerWorker.this).onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }
        };

        // With a bid token the five-argument constructor is used, with null as its fourth
        // argument.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, unifiedBannerADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, unifiedBannerADListener, null, bidToken);
        }

        bannerView.setRefresh(0);
        // The outcome arrives through the listener callbacks above, not as a return value.
        bannerView.loadAD();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; bannerView can be null if loadAd returned early, hence the
        // check.
        super.destroy();
        StringDecoder.decode("");
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void notifyBidWin() {
        if (bannerView != null) {
            // The inherited biddingPrice is reported as the winning price.
            bannerView.sendWinNotification(biddingPrice);
        }
    }

    @Override
    public void notifyBidLoss(String highestPlatform, int highestPrice) {
        if (bannerView != null) {
            String message = StringDecoder.decode("")
                    + getSource().getSourceType() + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("")
                    + highestPlatform + StringDecoder.decode("")
                    + highestPrice;
            // Passes the highest competing price and platform to the SDK.
            bannerView.sendLossNotification(highestPrice, 1, highestPlatform);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Yields null when the field chain ends on null; a missing field on the way throws, which
        // callers must handle as Throwable.
        JSONObject info = getReflectedExtraInfo();
        return info;
    }

    public JSONObject getReflectedExtraInfo() throws Throwable {
        // Walks ten nested private fields, each read from the previous object. Some steps look up
        // the field on the superclass or grandparent class, where it is declared. A null at any
        // middle step makes the next getClass() throw NullPointerException.
        Object obj = FieldHelp.getField(bannerView, bannerView.getClass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass().getSuperclass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass().getSuperclass(), StringDecoder.decode(""));
        obj = FieldHelp.getField(obj, obj.getClass().getSuperclass(), StringDecoder.decode(""));

        // The cast throws ClassCastException if the last field holds something other than a
        // JSONObject.
        if (obj != null) {
            return (JSONObject) obj;
        }

        return null;
    }

    /**
     * The static accessors take the worker as an argument, and the anonymous listener calls them
     * with UnifiedBannerWorker.this.
     */
    public static void loadNextAd(UnifiedBannerWorker worker) {
        worker.loadNext();
    }

    public static IAdListener getLoadListener(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    public static IAdListener getExposureListener(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    public static IAdListener getCloseListener(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    public static IAdListener getClickListener(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    public static IAdListener getListenerOnLoad(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    public static String getAdLogTag(UnifiedBannerWorker worker) {
        String tag = worker.AD_LOG_TAG;
        return tag;
    }

    public static UnifiedBannerView getBannerView(UnifiedBannerWorker worker) {
        UnifiedBannerView bannerView = worker.bannerView;
        return bannerView;
    }

    public static IAdListener getListenerOnExposure(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    public static IAdListener getListenerOnClose(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    public static void reportLoadFail(UnifiedBannerWorker worker, String msg) {
        worker.loadFailStat(msg);
    }

    public static boolean isLoadFailed(UnifiedBannerWorker worker) {
        boolean loadFailed = worker.loadFailed;
        return loadFailed;
    }

    public static IAdListener getListenerOnClick(UnifiedBannerWorker worker) {
        IAdListener adListener = worker.adListener;
        return adListener;
    }

    /**
     * Returns the value it was given, which lets it be used inside an expression.
     */
    public static boolean setLoadFailed(UnifiedBannerWorker worker, boolean value) {
        worker.loadFailed = value;
        return value;
    }

    @Override
    public void doShow(Activity activity) {
        // Nothing happens unless the view, params and container all exist.
        if (bannerView != null && params != null && params.getBannerContainer() != null) {
            // The parent check stops the same view being added twice, which Android rejects with
            // IllegalStateException.
            if (bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);
                ViewDestroyBinder.bindAutoDestroy(params.getBannerContainer(), bannerView, this::destroy);
            }
        }
    }
}
