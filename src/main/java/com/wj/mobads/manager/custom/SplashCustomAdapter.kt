/*
 * Splash adapter base that reads the setting's container once, at construction. The setting
 * therefore has to have adContainer ready before the adapter is built.
 */
package com.wj.mobads.manager.custom

import android.app.Activity
import android.view.ViewGroup
import com.wj.mobads.manager.center.splash.SplashSetting
import java.lang.ref.SoftReference

abstract class SplashCustomAdapter(activity: SoftReference<Activity>, setting: SplashSetting) : BaseCustomAdapter(activity, setting) {

    val mSplashSetting: SplashSetting? = setting
    val adContainer: ViewGroup = setting.adContainer
}
