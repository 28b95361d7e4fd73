/*
 * Tests the bridge's APK install path against a local MockWebServer. Robolectric records started
 * services without running them. The download helper therefore plays Android's part: it starts
 * DownFileService and FileDownloader's service for each recorded intent until a condition holds.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.hj.huijing.service.DownFileService;
import com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class DownloadTest extends AppTestBase {
    private final MockWebServer server = new MockWebServer();
    /**
     * Created once and then fed every later intent, so FileDownloader keeps talking to the same
     * service instance.
     */
    private ServiceController<SharedMainProcessService> downloadService;

    @After
    public void stopServer() throws Exception {
        // Each test gets its own server, so it is shut down afterwards.
        server.shutdown();
    }

    @Test
    public void emptyUrlToastsError() {
        // An empty URL is expected to produce an error toast and start no service.
        bridge.InstallAPP("");
        assertEquals("下载地址出错", toast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void storageNotGrantedOnSdk28OffersAppSettings() {
        // Level 28 falls inside the range where AppUtil.verCodeInMQ is true, so the storage
        // permissions must be requested at run time.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            bridge.InstallAPP("http://dl.example/app.apk");
        } finally {
            // Restored in finally so that an exception cannot leave the forced level set for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        // The positive button is expected to open this app's details settings, the intent shape
        // AppUtil.jumpPermissionSetting builds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.hj.huijing.app", intent.getDataString());
    }

    @Test
    public void downloadReportsDoneAndInstallsApk() throws InterruptedException {
        // The download counts as finished when an activity start is recorded, namely the installer
        // intent.
        download("/app.apk", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("javascript:setProgress('com.demo.app',100)", shadowOf(webView).getLastLoadedUrl());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The content URI comes from the FileProvider authority in AppUtil.installAPK. The 4096
        // bytes match the server's body.
        assertEquals("content://com.hj.huijing.app.fileprovider/download/Download/app.apk", intent.getDataString());
        assertEquals(4096, new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk").length());
    }

    @Test
    public void failedDownloadReportsMinusOneAndToasts() throws InterruptedException {
        // The server answers 404 for this path, so progress -1 is the failure signal to wait for.
        download("/missing.apk", () -> "javascript:setProgress('com.demo.app',-1)".equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("下载失败", toast());
    }

    /** Asks the bridge to install path from the local server, doing Android's part for the services it starts. */
    private void download(String path, BooleanSupplier done) throws InterruptedException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /app.apk gets a 4096-byte body; every other path gets 404.
                return request.getPath().equals("/app.apk")
                        ? new MockResponse().setBody(new Buffer().write(new byte[4096])) : new MockResponse().setResponseCode(404);
            }
        });
        // Checked first, so the progress calls are expected to carry this package name.
        bridge.CheckInstall("com.demo.app");
        bridge.InstallAPP(server.url(path).toString());
        ShadowApplication app = shadowOf(activity.getApplication());
        idleUntil(() -> {
            // Drains every service start recorded since the last poll and runs each one by hand.
            for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
                if (intent.getComponent().getClassName().equals(DownFileService.class.getName())) {
                    // A fresh DownFileService handles each intent, with start flags 0 and start ID
                    // 1.
                    Robolectric.buildService(DownFileService.class, intent).create().startCommand(0, 1);
                } else {
                    if (downloadService == null) {
                        downloadService = Robolectric.buildService(SharedMainProcessService.class, intent).create();
                    }
                    downloadService.withIntent(intent).startCommand(0, 1);
                }
            }
            return done.getAsBoolean();
        });
    }
}
