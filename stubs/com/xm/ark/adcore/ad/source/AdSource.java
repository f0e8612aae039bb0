// Stand-in for the maker's ad source: which ad network serves a position.
package com.xm.ark.adcore.ad.source;

public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
