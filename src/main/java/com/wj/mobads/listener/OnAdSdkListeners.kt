/*
 * Callbacks that the slots report to. Every kind shares the five base events, full-screen adds
 * video completion, and reward adds onAdReward on top of that.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkBaseListener {
    fun onAdClicked()
    fun onAdSucceed()
    fun onAdExposure()
    fun onAdFailed(error: AdError)
    fun onAdClose()
}

interface OnAdSdkSplashListener : OnAdSdkBaseListener

interface OnAdSdkDialogListener : OnAdSdkBaseListener

interface OnAdSdkFullScreenListener : OnAdSdkBaseListener {
    fun onVideoComplete()
}

interface OnAdSdkRewardListener : OnAdSdkFullScreenListener {
    fun onAdReward()
}
