/*
 * Video lifecycle events on top of the base ones; AdSdkFullScreen closes only on adapterDidClosed.
 */
package com.wj.mobads.manager.center.reward

import com.wj.mobads.manager.center.BaseSetting
import com.wj.mobads.manager.model.SdkSupplier

interface RewardVideoSetting : BaseSetting {
    fun adapterVideoSkipped(supplier: SdkSupplier)
    fun adapterVideoComplete(supplier: SdkSupplier)
    fun adapterDidClosed(supplier: SdkSupplier)
    fun adapterAdReward(supplier: SdkSupplier)
}
