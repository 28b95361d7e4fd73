/* Stand-in for the Tianmu ad SDK's splash callbacks. */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.error.TianmuError;

public interface SplashAdListener {
    void onAdReceive(SplashAdInfo info);

    void onAdFailed(TianmuError error);

    void onAdExpose(SplashAdInfo info);

    void onAdClick(SplashAdInfo info);

    void onAdSkip(SplashAdInfo info);

    void onAdTick(long millisUntilFinished);

    void onAdClose(SplashAdInfo info);
}
