/*
 * Prints which Application was created, the URL the page loaded, and the object registered as the
 * android bridge. It then prints the view tree under the content frame, one line per view.
 */
package com.hj.huijing.app;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does (the manifest's Application, then MainActivity) and prints what
 * it shows. Not part of the suite: run it with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The X5 view wraps a platform WebView. Unwrapping it lets Robolectric's shadow report
        // loaded URLs and JavaScript interfaces.
        android.webkit.WebView webView = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view)).getView();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Loaded URL: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("Bridge android: " + shadowOf(webView).getJavascriptInterface("android"));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Views with an ID get their resource entry name after @; views without one print only the
        // class.
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        // Any visibility other than VISIBLE, whether INVISIBLE or GONE, is marked as hidden.
        System.out.println(indent + view.getClass().getName() + id + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first: each level adds two spaces of indent, so children print under their
                // parent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
