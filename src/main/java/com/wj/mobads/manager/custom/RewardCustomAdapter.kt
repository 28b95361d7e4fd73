/*
 * Reward adapter base that keeps its setting typed as RewardVideoSetting so subclasses can raise
 * video events.
 */
package com.wj.mobads.manager.custom

import android.app.Activity
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import java.lang.ref.SoftReference

abstract class RewardCustomAdapter(activity: SoftReference<Activity>, setting: RewardVideoSetting) : BaseCustomAdapter(activity, setting) {

    val rewardSetting: RewardVideoSetting? = setting
}
