/*
 * At process start, before any activity runs, stores the Application for AdSdk and sets up
 * FileDownloader, which DownFileService uses.
 */
package com.hj.huijing.app;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.wj.mobads.AdSdk;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdk.init(this);
        FileDownloader.setup(this);
    }
}
