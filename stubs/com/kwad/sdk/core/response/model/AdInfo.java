// Stand-in for Kuaishou's ad info model.
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
