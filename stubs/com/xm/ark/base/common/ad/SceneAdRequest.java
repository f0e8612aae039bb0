// Stand-in for the maker's scene ad request: the scene's ad id.
package com.xm.ark.base.common.ad;

public class SceneAdRequest {
    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
