// Stand-in for Kuaishou's extra reward type marker.
package com.kwad.sdk.api.model;

public @interface KsExtraRewardType {
}
