/*
 * Adapts a KsAdSDK reward video to the ad worker base class. startLoad runs requestRewardVideoAd
 * through onStartLoadOnThread. That request keeps the first non-null ad in rewardVideoAd, or falls
 * back to loadNext on an error or an empty result. doShow then attaches an interaction listener
 * that forwards playback, reward, click and close events to adListener. It also sets sound from
 * mutedConfig, starts an AdActionControl monitor under monitorKey, and plays the ad. The monitor
 * ends at play start or on a play error. getAdvertisersInformation reads a field of the loaded ad
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoAdapter extends BaseAdWrapper{
    /**
     * Assigned only by a successful load callback; while it is null, doShow does nothing.
     */
    public KsRewardVideoAd rewardVideoAd;
    /**
     * Key for AdActionControl's show monitor; it adds this object's hashCode to the position type
     * so separate adapters for the same position usually get distinct keys.
     */
    public String monitorKey;
    /**
     * Resource ids handed to startMonitor when showing; the constructor fills it with a single
     * entry.
     */
    public ArrayList<String> resourceIds;

    public KsRewardVideoAdapter(Context context, AdSource data, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String key) {
        super(context, data, positionConfigItem, adListener, adWorkerParams, key);
        monitorKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        resourceIds = new ArrayList<>();
        resourceIds.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void startLoad() {
        // The load request is handed to onStartLoadOnThread instead of running directly on the
        // caller.
        onStartLoadOnThread(new Runnable() {
            @Override
            public void run() {
                requestRewardVideoAd();
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // When no ad is loaded, the SDK reports the ad no longer enabled, or there is no activity,
        // showing is skipped and no listener is told.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // The click-same flag is copied into the statistics bean before the
                        // listener hears of the close.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // Dismissal reports reward finish first and then close.
                        adListener.onRewardFinish();

                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener != null) {

                        adListener.onVideoFinish();


                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                    // Stopping the monitor here means a failed play ends the monitor started in
                    // doShow, just as a successful start does.
                    AdActionControl.getInstance().stopMonitor(monitorKey);

                    String errorMessage = StringDecoder.decode("") + i + StringDecoder.decode("") + i1;
                    showFailStat(i + StringDecoder.decode("") + i1);
                    // The failure is recorded in show statistics and reported through
                    // notifyShowFailed, which uses the SDK's first code as the error code.
                    notifyShowFailed(i, StringDecoder.decode("") + i1);

                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    // This is where the monitor from doShow normally ends; its boolean result is
                    // stored as whether the show came with a view.
                    boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(isShowWithView);
                    //记录曝光时的广告代码位和对应的推广id
                    boolean bool = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(bool);
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();


                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int type) {
                    String message = StringDecoder.decode("")+type;
                    // Only extra-reward type 1 is forwarded, and only to IAdListener2 listeners;
                    // every other type produces no callback.
                    if (type == 1) {

                        if (adListener != null) {
                            if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onAdExtraReward(new ExtraRewardInfo());
                            }
                        }


                    } else {
                        String errorMessage = StringDecoder.decode("") + type + StringDecoder.decode("");
                    }

                }
            });
            // Playback is portrait. A mutedConfig of 0 leaves sound at the SDK default, 1 disables
            // it, and any other value, for example 2, gives !(false) = true, so sound is enabled.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            if(mutedConfig!=0){
                playConfig.setVideoSoundEnable(!(mutedConfig==1));
            }
            // The monitor starts just before showing and is stopped by onVideoPlayStart or
            // onVideoPlayError.
            AdActionControl.getInstance().startMonitor(monitorKey,resourceIds);
            rewardVideoAd.showRewardVideoAd(activity,playConfig);
        }
    }

    private void requestRewardVideoAd() {
        KsScene scene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                // On error the next source is tried with loadNext before the failure is recorded;
                // adListener is not notified here.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> ksRewardVideoAds) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> rewardVideoAds) {
                StringDecoder.decode("");
                // Only the first ad is used, so with two ads the second is ignored. A null list,
                // an empty list or a null first element counts as a failure and goes to loadNext.
                if (rewardVideoAds != null && rewardVideoAds.size() > 0
                        && rewardVideoAds.get(0) != null) {
                    rewardVideoAd = rewardVideoAds.get(0);
                    // Media extra info is passed on before onAdLoaded fires.
                    handleMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }

        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad's runtime class and casts it to AdInfo; a missing field
        // or a different type raises an exception, which the throws clause passes to the caller.
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdInfo adInfo = (AdInfo) declaredField.get(rewardVideoAd);
        return adInfo;
    }

    /**
     * IAdListener2 listeners receive the code and message in an ErrorInfo; a plain IAdListener
     * only learns that showing failed.
     */
    public void notifyShowFailed(int code, String msg) {
        IAdListener listener = this.adListener;
        if (listener != null) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                listener.onAdShowFailed();
            }
        }
    }
}
