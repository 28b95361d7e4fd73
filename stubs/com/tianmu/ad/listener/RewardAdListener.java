/* Stand-in for the Tianmu ad SDK's reward video callbacks. */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.error.TianmuError;

public interface RewardAdListener {
    void onAdReceive(RewardAdInfo info);

    void onAdFailed(TianmuError error);

    void onAdExpose(RewardAdInfo info);

    void onAdClick(RewardAdInfo info);

    void onVideoCompleted(RewardAdInfo info);

    void onVideoSkip(RewardAdInfo info);

    void onVideoError(RewardAdInfo info, String msg);

    void onAdReward(RewardAdInfo info);

    void onAdClose(RewardAdInfo info);
}
