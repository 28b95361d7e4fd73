/*
 * Interstitial slot shown inside its own Dialog, whose FrameLayout content serves as the splash
 * adapter's container. The dialog appears only after a load succeeds. Both skip and countdown end
 * go through close, which dismisses the dialog and then runs the base close.
 */
package com.wj.mobads

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.FrameLayout
import com.wj.mobads.listener.OnAdSdkDialogListener
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.plat.tianmu.TmSplashAdapter

/**
 * 描述：插屏，在弹窗自己的容器中展示，关闭时弹窗消失
 */
class AdSdkDialog(activity: Activity, adspotId: String, listener: OnAdSdkDialogListener) :
    BaseAdSdk(activity, adspotId, listener), SplashSetting {

    private val dialog = Dialog(activity)
    override val adContainer: ViewGroup = FrameLayout(activity)
    /**
     * Properties initialise in declaration order, so adContainer already exists when the adapter
     * is built with this object.
     */
    override val adapter = TmSplashAdapter(activityRef, this)

    init {
        dialog.setContentView(adContainer)
    }

    override fun adapterDidSucceed(supplier: SdkSupplier) {
        // The dialog is shown first, before the base class reports success and asks the adapter to
        // show the ad.
        dialog.show()
        super.adapterDidSucceed(supplier)
    }

    override fun close() {
        // Dismissal comes first; the base close then destroys the adapter and notifies onAdClose.
        dialog.dismiss()
        super.close()
    }

    override fun adapterDidSkip(supplier: SdkSupplier) {
        close()
    }

    override fun adapterDidTimeOver(supplier: SdkSupplier) {
        close()
    }
}
