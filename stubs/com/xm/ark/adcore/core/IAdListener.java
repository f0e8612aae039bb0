// Stand-in for the maker's ad SDK listener: the ad events it reports.
package com.xm.ark.adcore.core;

public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onSkippedVideo();

    void onRewardFinish();

    void onStimulateSuccess();
}
