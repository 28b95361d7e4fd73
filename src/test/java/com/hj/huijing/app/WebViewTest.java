/*
 * Checks under Robolectric how the app's web page host behaves. Each test drives the inherited
 * activity, its webView and the bridge object, then reads the outcome back through shadows: the
 * last loaded URL, the next started intent, or the requested permissions. Bridge answers travel
 * back to the page as javascript: URLs, so tests compare getLastLoadedUrl after idle(0) has run
 * the queued work.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class WebViewTest extends AppTestBase {

    @Test
    public void launchLoadsPageWithBridgeAndAsksForPermissions() {
        // Nothing is driven before these checks, so the activity must already exist and the page
        // must already be loaded when the test starts.
        assertEquals(ConfigInfo.h5Url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Only the ending is checked, so the default user agent text is kept and the "; hjSDK"
        // marker is appended to it.
        assertTrue(webView.getSettings().getUserAgentString().endsWith("; hjSDK"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
        // The order matters here, since assertArrayEquals compares the permissions element by
        // element.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void progressBarFollowsLoadAndHidesAt100() {
        // At 40 the bar is shown and holds that value; reaching 100 hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void webLinksStayAndOtherSchemesOpenOutside() {
        // False means the WebView loads the https link itself, so no activity may start. A tel:
        // URL returns true and is handed to an ACTION_VIEW intent instead.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.huijing.example/a"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void backGoesBackInHistoryElseCloses() {
        // canGoBack decides which branch runs. With history, back calls goBack once and the
        // activity stays open; without history, back finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkInstallAnswersWhetherPackageIsInstalled() {
        // The answer goes back through the looper, so idle(0) must run before the javascript: URL
        // is read. The value is 1 for an installed package and 0 otherwise, and the test's own
        // package counts as installed.
        bridge.CheckInstall("com.hj.huijing.app");
        idle(0);
        assertEquals("javascript:CheckInstall_Return(1)", shadowOf(webView).getLastLoadedUrl());
        bridge.CheckInstall("com.not.installed");
        idle(0);
        assertEquals("javascript:CheckInstall_Return(0)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openAppStartsLaunchIntentOnlyWhenThereIsOne() {
        // A package that is not installed has no launch intent, so nothing is started. The app's
        // own package resolves to MainActivity.
        bridge.OpenAPP("com.not.installed");
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.OpenAPP("com.hj.huijing.app");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browserOpensUrl() {
        bridge.Browser("https://example.com/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/", intent.getDataString());
    }

    @Test
    public void deviceIdentifiersAndSystemInfo() {
        // getOaid returns the ANDROID_ID set here. getImei stays "" until READ_PHONE_STATE is
        // granted and the shadow TelephonyManager holds an IMEI.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", bridge.getOaid());
        assertEquals("", bridge.getImei());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        assertEquals("860000000000001", bridge.getImei());
        assertEquals(35, bridge.getSystemVersion());
        bridge.clearCache();
        assertTrue(shadowOf(webView).wasClearCacheCalled());
    }

    @Test
    public void fileChooserHandsPickedUriToPage() {
        // The one-element array lets the lambda store the callback's value, since a captured local
        // variable must be effectively final.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser uses request code 0. receiveResult then feeds back RESULT_OK with the picked
        // URI, and the page's callback must receive exactly that one-element array.
        assertEquals(0, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/picked/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }
}
