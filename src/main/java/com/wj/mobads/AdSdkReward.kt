/*
 * Reward video slot with the same flow as AdSdkFullScreen, except that adapterAdReward notifies
 * onAdReward; userId and customData are settable fields.
 */
package com.wj.mobads

import android.app.Activity
import com.wj.mobads.listener.OnAdSdkRewardListener
import com.wj.mobads.manager.model.SdkSupplier

/**
 * 描述：激励视频，同全屏视频，另有奖励回调
 */
class AdSdkReward(activity: Activity, adspotId: String, private val listener: OnAdSdkRewardListener) :
    AdSdkFullScreen(activity, adspotId, listener) {

    var userId: String? = null
    var customData: String? = null

    override fun adapterAdReward(supplier: SdkSupplier) {
        listener.onAdReward()
    }
}
