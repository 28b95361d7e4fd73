/*
 * Adds the container the ad draws into and the two ways a splash ends.
 */
package com.wj.mobads.manager.center.splash

import android.view.ViewGroup
import com.wj.mobads.manager.center.BaseSetting
import com.wj.mobads.manager.model.SdkSupplier

interface SplashSetting : BaseSetting {
    val adContainer: ViewGroup
    fun adapterDidSkip(supplier: SdkSupplier)
    fun adapterDidTimeOver(supplier: SdkSupplier)
}
