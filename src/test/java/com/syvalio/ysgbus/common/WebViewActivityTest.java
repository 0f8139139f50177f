/*
 * Launches WebViewActivity with a title and a URL extra. It checks the action bar title, the URL
 * handed to the WebView, and that the up item finishes the screen. Only the URL recorded by the
 * shadow is checked, so no server rule is needed.
 */
package com.syvalio.ysgbus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheTitleLoadsTheUrlAndUpCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "운행정보")
                .putExtra("url", ApiService.API_URL + "api/route_info.php?route_id=SCBR066&city_code=36030");
        WebViewActivity activity = AppHelper.launch(WebViewActivity.class, intent);

        assertEquals("운행정보", activity.getSupportActionBar().getTitle());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

        // A RoboMenuItem with android.R.id.home plays the part of tapping the up arrow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
