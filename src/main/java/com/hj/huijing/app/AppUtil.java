/*
 * Static Android helpers for posting work to the main thread, checking and launching installed
 * packages, testing runtime permissions, and opening app settings, a browser page or the package
 * installer. Every activity start goes through the private startActivity. That method adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-activity context such as the Application can be passed in.
 */
package com.hj.huijing.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class AppUtil {
    /**
     * Bound to the main looper when the class loads, so runnables posted from any thread run on
     * the UI thread in the order they were posted.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runInUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public static boolean isApkInstalled(Context context, String packName) {
        try {
            // Throws NameNotFoundException when no package by that name is visible, which becomes
            // the not-installed answer; flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAppByPackageName(Context context, String packName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        // Null when the package is missing or has no launcher activity, and then nothing is
        // started.
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    //6.0到9.0存储权限需动态申请
    public static boolean verCodeInMQ() {
        // True for API 23 through 28 inclusive: level 28 gives true, level 29 gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Returns true at the first permission that is not granted; an empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static void jumpPermissionSetting(Context context) {
        startActivity(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void jumpToBrowser(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file URI placed in an intent throws FileUriExposedException. So a
            // FileProvider content URI under the package name plus .fileprovider is used, and the
            // installer is granted read permission on it.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
