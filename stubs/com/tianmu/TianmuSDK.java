/*
 * Stand-in for the Tianmu ad SDK's entry point (no ad service is reached): it only records that
 * the SDK was initialised, which loads require.
 */
package com.tianmu;

import android.content.Context;

public final class TianmuSDK {
    private static Context context;

    public static void init(Context context) {
        TianmuSDK.context = context.getApplicationContext();
    }

    public static boolean isInit() {
        return context != null;
    }
}
