/*
 * Splash slot that renders into a caller-supplied container through the splash adapter. Skip and
 * countdown end both close it, which destroys the adapter and reports onAdClose.
 */
package com.wj.mobads

import android.app.Activity
import android.view.ViewGroup
import com.wj.mobads.listener.OnAdSdkSplashListener
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.plat.tianmu.TmSplashAdapter

/**
 * 描述：开屏，展示在传入的容器中
 */
class AdSdkSplash(activity: Activity, adspotId: String, override val adContainer: ViewGroup, listener: OnAdSdkSplashListener) :
    BaseAdSdk(activity, adspotId, listener), SplashSetting {

    override val adapter = TmSplashAdapter(activityRef, this)

    override fun adapterDidSkip(supplier: SdkSupplier) {
        close()
    }

    override fun adapterDidTimeOver(supplier: SdkSupplier) {
        close()
    }
}
