/*
 * load stores the supplier and then calls doLoadAD. Each handle method passes an event to the
 * BaseSetting, together with that stored supplier. So load has to run before any handle call,
 * because reading the lateinit sdkSupplier earlier throws.
 */
package com.wj.mobads.manager.custom

import android.app.Activity
import com.wj.mobads.manager.center.BaseSetting
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import java.lang.ref.SoftReference

/**
 * 描述：渠道适配器基类，子类加载、展示并通过handleXxx上报事件
 */
abstract class BaseCustomAdapter(private val activity: SoftReference<Activity>, private val baseSetting: BaseSetting) {

    /**
     * Log prefix built from the class name, for example "[TmSplashAdapter] ".
     */
    val TAG = "[" + javaClass.simpleName + "] "
    lateinit var sdkSupplier: SdkSupplier

    fun getActivity(): Activity? {
        // Null once the soft reference has been cleared.
        return activity.get()
    }

    fun load(supplier: SdkSupplier) {
        sdkSupplier = supplier
        doLoadAD()
    }

    fun handleSucceed() {
        baseSetting.adapterDidSucceed(sdkSupplier)
    }

    fun handleExposure() {
        baseSetting.adapterDidExposure(sdkSupplier)
    }

    fun handleClick() {
        baseSetting.adapterDidClicked(sdkSupplier)
    }

    fun handleFailed(code: String?, msg: String?) {
        // Code and message may be null and are wrapped unchanged.
        baseSetting.adapterDidFailed(sdkSupplier, AdError(code, msg))
    }

    abstract fun getECPM(): Int

    abstract fun biddingSuccess(bidEcpm: Long, lossBidEcpm: Long)

    abstract fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String)

    abstract fun doDestroy()

    abstract fun doLoadAD()

    abstract fun doShowAD()
}
