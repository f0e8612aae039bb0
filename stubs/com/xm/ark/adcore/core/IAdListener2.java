// Stand-in for the maker's ad SDK listener with show-failure details and extra rewards.
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;

import unnamed.ExtraRewardInfo;

public interface IAdListener2 extends IAdListener {
    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(ExtraRewardInfo info);
}
