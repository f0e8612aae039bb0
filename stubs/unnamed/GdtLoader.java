// Stand-in for the maker's GDT loader core: bidding fields and load stats over the loader core.
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Map;

public abstract class GdtLoader extends BaseAdWrapper {
    protected String bidToken;
    protected int biddingPrice;

    public GdtLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                     IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, adListener, params, sceneAdId);
    }

    public abstract void loadAd();

    public abstract void notifyBidWin();

    public abstract void notifyBidLoss(String highestPlatform, int highestPrice);

    @Override
    public void startLoad() {
        loadAd();
    }

    protected void recordLoadResult(String msg, int ecpm, int status) {
        stat("load result " + status + " " + ecpm + " " + msg);
    }

    protected void updateEcpm(int ecpm, String level) {
        stat("ecpm " + ecpm + " " + level);
    }

    protected void saveExtraInfo(Map<String, Object> info) {
        stat("extra " + info);
    }
}
