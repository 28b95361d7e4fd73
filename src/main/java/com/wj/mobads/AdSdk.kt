/*
 * Holds the Application given to init; because the field is lateinit, calling getApplication
 * before init throws.
 */
package com.wj.mobads

import android.app.Application

object AdSdk {

    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getApplication(): Application {
        return application
    }
}
