/*
 * Stand-in for the Tianmu ad SDK's loaded reward video: no video is played; showing it runs
 * through exposure, video complete, reward and close.
 */
package com.tianmu.ad.bean;

import android.app.Activity;

import com.tianmu.ad.listener.RewardAdListener;

public class RewardAdInfo {
    private final RewardAdListener listener;

    public RewardAdInfo(RewardAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        listener.onAdExpose(this);
        listener.onVideoCompleted(this);
        listener.onAdReward(this);
        listener.onAdClose(this);
    }
}
