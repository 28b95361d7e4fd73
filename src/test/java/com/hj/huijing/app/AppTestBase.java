package com.hj.huijing.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as Android does and takes the bridge it registered under "android". */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    MainActivity activity;
    WebView webView;
    MainActivity.JsInteration bridge;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view)).getView();
        bridge = (MainActivity.JsInteration) shadowOf(webView).getJavascriptInterface("android");
        shadowOf(activity).clearNextStartedActivities();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper, giving the app's own threads real time, until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        idle(0);
    }

    /** The JSON that the last callBackH5 handed to the page's function cb. */
    JSONObject callBack() {
        idle(0);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        return JSON.parseObject(js.substring("javascript:cb(".length(), js.length() - 1));
    }

    static String toast() {
        idle(0);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
