/*
 * Payload of an update answer: the latest version code and the APK download address.
 */
package com.hj.huijing.entity;

public class UpdateEntity {
    private int appVersionCode;
    private String downLoadUrl;

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
