/*
 * Request body naming the app's version code and package; VersionCheckTest expects both fields
 * posted.
 */
package com.hj.huijing.entity;

public class VersionEntity {
    private int appVersionCode;
    private String packageName;

    public VersionEntity(int appVersionCode, String packageName) {
        this.appVersionCode = appVersionCode;
        this.packageName = packageName;
    }
}
