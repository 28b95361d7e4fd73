/*
 * Bridges the Tianmu reward-video SDK into the RewardCustomAdapter flow. doLoadAD initializes the
 * SDK, builds a RewardAd bound to the activity with this object as listener, and requests the
 * supplier's ad spot. The SDK then calls back here: onAdReceive keeps the returned RewardAdInfo
 * and reports success, and doShowAD shows nothing until that info exists. Playback, click,
 * exposure, reward and close callbacks go to the base handlers or to rewardSetting, and doDestroy
 * releases the RewardAd.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.RewardAd
import com.tianmu.ad.bean.RewardAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.RewardAdListener
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import com.wj.mobads.manager.custom.RewardCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

/**
 * 描述：天幕激励视频
 */
class TmRewardVideoAdapter(activity: SoftReference<Activity>, setting: RewardVideoSetting) : RewardCustomAdapter(activity, setting), RewardAdListener {


    private var rewardAd: RewardAd? = null
    private var rewardAdInfo: RewardAdInfo? = null

    /**
     * Always returns the constant -1, and both bidding result callbacks below are empty, so a win
     * or a loss changes nothing in this adapter.
     */
    override fun getECPM(): Int {
        return -1
    }

    override fun biddingSuccess(bidEcpm: Long, lossBidEcpm: Long) {

    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {

    }

    /**
     * Releasing and then nulling the field makes a repeated destroy call do nothing.
     */
    override fun doDestroy() {
        rewardAd?.let {
            it.release()
            rewardAd = null
        }
    }

    override fun doLoadAD() {
        TmUtil.initTm(this)
        rewardAd = RewardAd(getActivity())
        // The listener is set before loadAd so that the receive or failure callback for this
        // request reaches this adapter.
        rewardAd!!.setListener(this)
        rewardAd!!.loadAd(sdkSupplier.adspotId)
    }

    override fun doShowAD() {
        try {
            // Does nothing until onAdReceive has stored an info object; exceptions from the show
            // call are only printed, so no failure is reported for them.
            rewardAdInfo?.showRewardAd(getActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //激励视频播放错误
    override fun onVideoError(rewardAdInfo: RewardAdInfo?, msg: String?) {
        WJLog.e(TAG + "onVideoError")
        // Playback errors are reported with the fixed code 9915 and the SDK message.
        handleFailed("9915", msg)
    }

    //激励视频播放跳过
    override fun onVideoSkip(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + " onVideoSkip")
        rewardSetting?.adapterVideoSkipped(sdkSupplier)
    }

    //激励视频播放完成回调
    override fun onVideoCompleted(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + "onVideoCompleted")
        rewardSetting?.adapterVideoComplete(sdkSupplier)
    }

    //  广告点击时回调
    override fun onAdClick(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + "onRewardAdClicked")
        handleClick()
    }

    //  广告关闭时回调
    override fun onAdClose(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + "onAdClose ")
        rewardSetting?.adapterDidClosed(sdkSupplier)
    }

    override fun onAdExpose(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + " onAdExpose")
        handleExposure()
    }

    //  激励视频加载失败回调
    override fun onAdFailed(tianmuError: TianmuError?) {
        WJLog.e(TAG + "onRewardAdLoadError")
        // Load failures pass the SDK's own error code and message through, unlike playback errors.
        handleFailed(tianmuError!!.code, tianmuError.error)
    }

    //onAdReward方法中下发奖励
    override fun onAdReward(info: RewardAdInfo?) {
        try {
            WJLog.high(TAG + "onAdReward")
            // Exceptions thrown while granting the reward are caught and printed so they do not
            // escape into the SDK callback.
            rewardSetting?.adapterAdReward(sdkSupplier)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onAdReceive(info: RewardAdInfo?) {
        WJLog.high(TAG + "onRewardAdPreLoadSuccess")
        // Stored before handleSucceed, so doShowAD has an ad to show once success is reported.
        rewardAdInfo = info
        handleSucceed()
    }

}
