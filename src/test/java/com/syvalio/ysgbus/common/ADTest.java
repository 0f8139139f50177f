/*
 * Tests the banner that screens place in adLayout. The first ad network comes from the AD
 * configuration, a failed ad is replaced by the other network, and replacements stop once the
 * screen is destroyed. MainActivity gets its configuration through the server replacement, while
 * the StationActivity tests build the screen directly.
 */
package com.syvalio.ysgbus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.transfer.StationActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ADTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void theServersFirstNetworkShowsAndAFailedAdGivesWayToTheSecond() {
        MainActivity activity = AppHelper.startApp();
        LinearLayout adLayout = activity.findViewById(R.id.adLayout);
        // The first banner is an AdMob AdView and the only child of the layout.
        AppHelper.waitUntil("the ad", () -> adLayout.getChildCount() == 1);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);

        // The stand-in has no ad to give: a second after the failure, AdFit takes the place.
        AppHelper.waitUntil("the second network", () -> adLayout.getChildAt(0) instanceof BannerAdView);
        // The AdFit banner takes the place of the failed one instead of being added next to it.
        assertEquals(1, adLayout.getChildCount());
    }

    @Test
    public void anyOtherNetworkIsAdFit() throws Exception {
        // The configuration puts AdFit first and AdMob second, so the banner starts as AdFit and
        // later turns into an AdView.
        AD.getInstance().set(new JSONObject("{\"ad1\": \"adfit\", \"ad2\": \"admob\"}"));
        StationActivity activity = Robolectric.buildActivity(StationActivity.class).setup().get();
        LinearLayout adLayout = activity.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof BannerAdView);

        AppHelper.waitUntil("the second network", () -> adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void retriesEndWithTheScreen() {
        ActivityController<StationActivity> screen = Robolectric.buildActivity(StationActivity.class).setup();
        LinearLayout adLayout = screen.get().findViewById(R.id.adLayout);
        View shown = adLayout.getChildAt(0);
        // The test waits until a later attempt replaces the first banner.
        AppHelper.waitUntil("a retry", () -> adLayout.getChildAt(0) != shown);

        // After destroy, 2.5 s of idling must leave the same view in place, so no retry runs once
        // the screen is gone.
        screen.pause().stop().destroy();
        View last = adLayout.getChildAt(0);
        AppHelper.idle(2500);
        assertSame(last, adLayout.getChildAt(0));
    }
}
