/*
 * Events every adapter reports about its SdkSupplier; BaseAdSdk implements them and passes them to
 * its listener.
 */
package com.wj.mobads.manager.center

import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier

/**
 * 描述：适配器通用事件的接收方
 */
interface BaseSetting {
    fun adapterDidSucceed(supplier: SdkSupplier)
    fun adapterDidExposure(supplier: SdkSupplier)
    fun adapterDidClicked(supplier: SdkSupplier)
    fun adapterDidFailed(supplier: SdkSupplier, error: AdError)
}
