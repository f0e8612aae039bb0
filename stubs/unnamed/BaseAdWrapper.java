// Stand-in for the maker's ad SDK loader core: a loader's position, listener and stats; no loader stands behind it.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsScene;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Map;
import java.util.UUID;

public abstract class BaseAdWrapper {
    protected static final String AD_LOG_TAG = "AdLoader";
    protected final Context context;
    protected final Activity activity;
    protected final AdSource source;
    protected final String positionId;
    protected final String sceneAdId;
    protected final AdWorkerParams params;
    protected IAdListener adListener;
    protected int mutedConfig;
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();

    public BaseAdWrapper(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                         IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.source = source;
        this.positionId = item.getAdId();
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
    }

    public abstract void startLoad();

    public abstract void doShow(Activity activity);

    public abstract boolean isSupportCalculateECPM();

    public abstract Object getAdvertisersInformation() throws Throwable;

    public boolean isVideo() {
        return false;
    }

    public AdSource getSource() {
        return source;
    }

    public void destroy() {
        adListener = null;
    }

    protected void onStartLoadOnThread(Runnable load) {
        UiThreadHelper.runOnUiThread(load);
    }

    protected KsScene.Builder createSceneBuilder() {
        return new KsScene.Builder(positionId);
    }

    /** The next loader would try; there is none, so the load failure goes to the listener. */
    protected void loadNext() {
        if (adListener != null) adListener.onAdFailed("no ad for position " + positionId);
    }

    protected void loadFailStat(String msg) {
        stat("load failed " + msg);
    }

    protected void showFailStat(String msg) {
        stat("show failed " + msg);
    }

    protected void handleMediaExtraInfo(Map<String, Object> info) {
        stat("media extra " + info);
    }

    protected void stat(String msg) {
        Log.i(AD_LOG_TAG, sceneAdId + " " + positionId + " " + msg);
    }

    public static class StatisticsAdBean {
        private final String placementRequestId = UUID.randomUUID().toString();
        private boolean clickSame;
        private boolean showWithView;
        private boolean sameResource;

        public String getPlacementRequestId() {
            return placementRequestId;
        }

        public void setIsCilckSame(boolean clickSame) {
            this.clickSame = clickSame;
        }

        public void setIsShowWithView(boolean showWithView) {
            this.showWithView = showWithView;
        }

        public void setIsSameResource(boolean sameResource) {
            this.sameResource = sameResource;
        }
    }
}
