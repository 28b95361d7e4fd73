/*
 * Full-screen video slot built on the reward video adapter. It forwards video completion and
 * closes on the adapter's close event, while skip and reward do nothing here. The class is open so
 * AdSdkReward can add the reward callback.
 */
package com.wj.mobads

import android.app.Activity
import com.wj.mobads.listener.OnAdSdkFullScreenListener
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.plat.tianmu.TmRewardVideoAdapter

/**
 * 描述：全屏视频
 */
open class AdSdkFullScreen(activity: Activity, adspotId: String, private val listener: OnAdSdkFullScreenListener) :
    BaseAdSdk(activity, adspotId, listener), RewardVideoSetting {

    override val adapter = TmRewardVideoAdapter(activityRef, this)

    override fun adapterVideoSkipped(supplier: SdkSupplier) {
    }

    override fun adapterVideoComplete(supplier: SdkSupplier) {
        listener.onVideoComplete()
    }

    override fun adapterDidClosed(supplier: SdkSupplier) {
        close()
    }

    override fun adapterAdReward(supplier: SdkSupplier) {
    }
}
