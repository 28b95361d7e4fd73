/*
 * If the adapter's activity has already been cleared, initialisation is skipped and the next call
 * tries again.
 */
package com.wj.mobads.manager.plat.tianmu

import com.tianmu.TianmuSDK
import com.wj.mobads.manager.custom.BaseCustomAdapter

object TmUtil {

    /**
     * 用适配器所在Activity的Application初始化天幕，只初始化一次
     */
    @JvmStatic
    fun initTm(adapter: BaseCustomAdapter) {
        if (!TianmuSDK.isInit()) {
            adapter.getActivity()?.let { TianmuSDK.init(it.application) }
        }
    }
}
