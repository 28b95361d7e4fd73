/*
 * Relays page-loading progress and file-chooser requests to MainActivity by writing straight into
 * its fields. Both chooser entry points store the page's callback on the activity and then open
 * the same system content picker with request code 0. The picked file therefore comes back through
 * the activity's result under code 0, where the stored callback can be reached.
 */
package com.hj.huijing.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class MyWebChromeClient extends WebChromeClient {
    private MainActivity activity;

    public MyWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Hidden only at exactly 100 and shown for every other value, so 99 still shows the bar.
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.uploadFiles = filePathCallback;
        openFileChooser();
        // Returning true tells the WebView that the stored callback will be answered later.
        return true;
    }

    /**
     * Older single-file form; it is kept in a separate activity field from the multi-file
     * callback.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        activity.uploadFile = uploadFile;
        openFileChooser();
    }

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is offered, whatever the page asked for.
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 0);
    }
}
