/*
 * Static page address and ad slot IDs, left non-final so they can be reassigned at run time, as
 * AdTest does with the splash ID.
 */
package com.hj.huijing.app;

public class ConfigInfo {
    //H5页面地址
    public static String h5Url = "https://h5.huijing.example/index.html";
    //广告位ID
    public static String splashId = "hj_splash";
    public static String interactionId = "hj_interaction";
    public static String rewardVideoId = "hj_reward_video";
    public static String fullScreenVideo = "hj_full_screen_video";
}
