/*
 * Stand-in for the Tianmu ad SDK's ad loading (no ad service is reached): a load answers on the
 * main thread, with an error before init or for an empty adspot id, else with the ad.
 */
package com.tianmu.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tianmu.TianmuSDK;
import com.tianmu.ad.error.TianmuError;

abstract class BaseAd<L> {
    protected final Activity activity;
    protected L listener;

    BaseAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd(String adspotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!TianmuSDK.isInit()) {
                onFailed(new TianmuError("-1001", "Tianmu SDK is not initialised"));
            } else if (TextUtils.isEmpty(adspotId)) {
                onFailed(new TianmuError("-1002", "adspot id is empty"));
            } else {
                onReceive();
            }
        });
    }

    public void release() {
        listener = null;
    }

    abstract void onFailed(TianmuError error);

    abstract void onReceive();
}
