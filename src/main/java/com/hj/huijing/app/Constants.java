/*
 * Read and write external storage permissions, grouped so they can be checked as one array.
 */
package com.hj.huijing.app;

import android.Manifest;

public class Constants {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
