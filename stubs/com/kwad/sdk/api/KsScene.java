// Stand-in for Kuaishou's ad request scene: the position id.
package com.kwad.sdk.api;

public class KsScene {
    private final String posId;

    private KsScene(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
