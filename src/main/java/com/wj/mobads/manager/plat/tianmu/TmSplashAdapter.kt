/*
 * Loads a Tianmu splash ad and renders it inside the adapter's container. doLoadAD builds a fresh
 * SplashAd with this object as listener and requests the supplier's spot, and onAdReceive keeps
 * the SplashAdInfo and reports success. doShowAD then replaces the container's content with the
 * ad's view and renders it. Close, skip, click and exposure callbacks are routed to mSplashSetting
 * or the base handlers.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.SplashAd
import com.tianmu.ad.bean.SplashAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.SplashAdListener
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

/**
 * 描述：天幕开屏
 */
class TmSplashAdapter(activity: SoftReference<Activity>, setting: SplashSetting) : SplashCustomAdapter(activity, setting), SplashAdListener {

    private var splashAd: SplashAd? = null
    private var splashAdInfo: SplashAdInfo? = null

    override fun getECPM(): Int {
        return -1
    }

    override fun biddingSuccess(bidEcpm: Long, lossBidEcpm: Long) {

    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {

    }

    /**
     * Initializes the SDK and registers the listener before any load, so callbacks for the coming
     * request reach this adapter.
     */
    private fun initSplash() {
        TmUtil.initTm(this)
        splashAd = SplashAd(getActivity())
        splashAd!!.setListener(this)
    }

    override fun doDestroy() {
        splashAd?.let {
            it.release()
            splashAd = null
        }
    }

    override fun doLoadAD() {
        initSplash()
        splashAd!!.loadAd(sdkSupplier.adspotId)
    }

    override fun doShowAD() {
        // Does nothing if no ad was received; removeAllViews clears whatever the container already
        // holds so only the splash view is rendered.
        splashAdInfo?.let {
            adContainer.removeAllViews()
            adContainer.addView(it.splashAdView)
            it.render()
        }
    }

    override fun onAdClick(splashAdInfo: SplashAdInfo?) {
        WJLog.high(TAG + "onAdClick ")
        handleClick()
    }

    override fun onAdClose(splashAdInfo: SplashAdInfo?) {
        WJLog.high(TAG + "onAdClose")
        // Closing is reported as the countdown running out, kept apart from a skip, which onAdSkip
        // reports.
        mSplashSetting?.adapterDidTimeOver(sdkSupplier)
    }

    override fun onAdExpose(splashAdInfo: SplashAdInfo?) {
        handleExposure()
    }

    override fun onAdFailed(tianmuError: TianmuError?) {
        WJLog.high(TAG + "onAdFailed reason:" + tianmuError?.error)
        // Every load failure uses the fixed code 9917, and the message may be null when the SDK
        // passes no error.
        handleFailed("9917", tianmuError?.error)
    }

    override fun onAdReceive(splashAdInfo: SplashAdInfo?) {
        WJLog.high(TAG + "onAdReceive ")
        this.splashAdInfo = splashAdInfo
        handleSucceed()
    }

    override fun onAdSkip(splashAdInfo: SplashAdInfo?) {
        WJLog.high(TAG + "onAdSkip")
        mSplashSetting?.adapterDidSkip(sdkSupplier)
    }

    /**
     * Countdown ticks are ignored.
     */
    override fun onAdTick(millisUntilFinished: Long) {
    }

}
