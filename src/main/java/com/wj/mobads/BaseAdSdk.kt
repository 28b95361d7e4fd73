/*
 * Shared ad-slot flow: loadAndShow hands the slot ID to the adapter, and adapter events come back
 * through BaseSetting. On success the listener is notified first, then the adapter is asked to
 * show. Failure and close both destroy the adapter before notifying. Subclasses supply the adapter
 * and can extend close.
 */
package com.wj.mobads

import android.app.Activity
import com.wj.mobads.listener.OnAdSdkBaseListener
import com.wj.mobads.manager.center.BaseSetting
import com.wj.mobads.manager.custom.BaseCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import java.lang.ref.SoftReference

/**
 * 描述：广告位入口，加载成功后展示，并把适配器的事件转给监听
 */
abstract class BaseAdSdk(activity: Activity, private val adspotId: String, private val listener: OnAdSdkBaseListener) : BaseSetting {

    /**
     * Held softly, so BaseCustomAdapter.getActivity can return null once the reference is cleared.
     */
    protected val activityRef = SoftReference(activity)
    /**
     * Initialised by the subclass after this constructor has run, so nothing in the base
     * constructor may read it.
     */
    protected abstract val adapter: BaseCustomAdapter

    fun loadAndShow() {
        adapter.load(SdkSupplier(adspotId))
    }

    protected open fun close() {
        adapter.doDestroy()
        listener.onAdClose()
    }

    override fun adapterDidSucceed(supplier: SdkSupplier) {
        listener.onAdSucceed()
        adapter.doShowAD()
    }

    override fun adapterDidExposure(supplier: SdkSupplier) {
        listener.onAdExposure()
    }

    override fun adapterDidClicked(supplier: SdkSupplier) {
        listener.onAdClicked()
    }

    override fun adapterDidFailed(supplier: SdkSupplier, error: AdError) {
        adapter.doDestroy()
        listener.onAdFailed(error)
    }
}
