/*
 * Logs under one tag: high writes at info level and e writes at error level.
 */
package com.wj.mobads.manager.utils

import android.util.Log

object WJLog {

    private const val TAG = "WJLog"

    @JvmStatic
    fun high(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
