/*
 * Stand-in for the Tianmu ad SDK's loaded splash ad: its view is a plain placeholder (a solid
 * block with the word 广告); render() reports exposure, counts down and ends with close; a tap
 * reports a click.
 */
package com.tianmu.ad.bean;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tianmu.ad.listener.SplashAdListener;

public class SplashAdInfo {
    private final TextView view;
    private final SplashAdListener listener;

    public SplashAdInfo(Context context, SplashAdListener listener) {
        this.listener = listener;
        view = new TextView(context);
        view.setText("广告");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> listener.onAdClick(this));
    }

    public View getSplashAdView() {
        return view;
    }

    public void render() {
        listener.onAdExpose(this);
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onAdTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onAdClose(SplashAdInfo.this);
            }
        }.start();
    }
}
