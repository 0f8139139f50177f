/*
 * Checks that each of the four site links on the More tab opens WebViewActivity with the matching
 * title and address.
 */
package com.syvalio.ysgbus.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.WebViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void eachSiteOpensInTheWebView() {
        MainActivity activity = AppHelper.startApp();
        View view = AppHelper.showTab(activity, 4).getView();
        // The button ids and the rows of sites pair up by index, so both arrays must keep the same
        // order and length.
        int[] buttons = {R.id.bisTextView1, R.id.bisTextView2, R.id.bisTextView3, R.id.bisTextView4};
        String[][] sites = {
                {"여수시교통정보센터", "https://its.yeosu.go.kr"},
                {"순천시버스정보시스템", "http://bis.sc.go.kr:8282/internet/m/main.view"},
                {"광양시버스정보시스템", "http://bis.gwangyang.go.kr/main.view"},
                {"국가대중교통센터", "https://www.tago.go.kr"}};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            // Takes the activity this click started off Robolectric's queue, so the next pass of
            // the loop reads only its own intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(sites[i][0], intent.getStringExtra("title"));
            assertEquals(sites[i][1], intent.getStringExtra("url"));
        }
    }
}
