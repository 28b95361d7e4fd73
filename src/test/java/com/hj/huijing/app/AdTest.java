/*
 * Drives each ad slot through the JavaScript bridge and checks both what is reported to the page's
 * cb function and what appears on screen. Closes that depend on time are reached by advancing the
 * main looper's clock by six seconds.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wj.mobads.manager.utils.ScreenUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class AdTest extends AppTestBase {

    @Test
    public void splashShowsInContainerAndClosesItAfterCountdown() {
        FrameLayout container = activity.findViewById(R.id.container);
        bridge.loadSplash("cb");
        // Code 1 with this message marks a load that succeeded and was displayed.
        assertEquals(1, callBack().getIntValue("code"));
        assertEquals("加载成功并展现", callBack().getString("msg"));
        assertEquals(View.VISIBLE, container.getVisibility());
        // The container's first child is expected to be a text view carrying the ad label.
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
        // Six seconds passes the countdown, after which the container is expected to be hidden and
        // emptied.
        idle(6000);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashFailureHidesContainerAndReportsTheError() {
        String id = ConfigInfo.splashId;
        // The field is static and non-final, so the test can clear it; the finally block restores
        // it for the tests that follow.
        ConfigInfo.splashId = "";
        try {
            bridge.loadSplash("cb");
            assertEquals(0, callBack().getIntValue("code"));
            assertEquals("adspot id is empty", callBack().getString("msg"));
            assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
        } finally {
            ConfigInfo.splashId = id;
        }
    }

    @Test
    public void interactionShowsInDialogAndCloseDismissesIt() {
        bridge.loadInteraction("cb");
        assertEquals(1, callBack().getIntValue("code"));
        // The latest dialog tracked by Robolectric is the one AdSdkDialog created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(6000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoReportsReward() {
        bridge.loadPlayRewardVideo("user", "data", "cb");
        // Code 2 with this message marks a granted reward, which AdSdkReward forwards through
        // onAdReward.
        assertEquals(2, callBack().getIntValue("code"));
        assertEquals("奖励达成", callBack().getString("msg"));
    }

    @Test
    public void fullScreenVideoReportsExposureAndNoReward() {
        bridge.loadFullScreenVideo("cb");
        // AdSdkFullScreen leaves adapterAdReward empty, so the last report here is expected to be
        // code 1.
        assertEquals(1, callBack().getIntValue("code"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenUtilsConvertWithRoundingAndReadScreenSize() {
        // At xhdpi the density is 2, so 101 px is 50.5 dp and the test expects 51. Likewise 10.4
        // dp is 20.8 px and the test expects 21.
        assertEquals(51, ScreenUtils.px2dip(activity, 101f));
        assertEquals(21, ScreenUtils.INSTANCE.dip2px(activity, 10.4f));
        // The qualifiers give a 360 by 640 dp screen, which is 720 by 1280 px at density 2.
        assertEquals(720, ScreenUtils.getScreenWidth(activity));
        assertEquals(720, ScreenUtils.getScreenWidth());
        assertEquals(1280, ScreenUtils.getScreenHeight());
    }
}
