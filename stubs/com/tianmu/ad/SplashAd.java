/* Stand-in for the Tianmu ad SDK's splash ad: see BaseAd. */
package com.tianmu.ad;

import android.app.Activity;

import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.SplashAdListener;

public class SplashAd extends BaseAd<SplashAdListener> {

    public SplashAd(Activity activity) {
        super(activity);
    }

    @Override
    void onFailed(TianmuError error) {
        listener.onAdFailed(error);
    }

    @Override
    void onReceive() {
        listener.onAdReceive(new SplashAdInfo(activity, listener));
    }
}
