/* Stand-in for the Tianmu ad SDK's reward video ad: see BaseAd. */
package com.tianmu.ad;

import android.app.Activity;

import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.RewardAdListener;

public class RewardAd extends BaseAd<RewardAdListener> {

    public RewardAd(Activity activity) {
        super(activity);
    }

    @Override
    void onFailed(TianmuError error) {
        listener.onAdFailed(error);
    }

    @Override
    void onReceive() {
        listener.onAdReceive(new RewardAdInfo(listener));
    }
}
