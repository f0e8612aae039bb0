// Stand-in for the maker's ad position config: one position's ad id and type.
package com.xm.ark.adcore.ad.data;

public class PositionConfigBean {
    public static class PositionConfigItem {
        private final String adId;
        private final int adPositionType;

        public PositionConfigItem(String adId, int adPositionType) {
            this.adId = adId;
            this.adPositionType = adPositionType;
        }

        public String getAdId() {
            return adId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }
    }
}
