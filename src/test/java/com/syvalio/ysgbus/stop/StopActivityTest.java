/*
 * Tests the stops screen of a route. It checks the title, the direction line with its count of
 * running buses, and each stop's row with the buses at that stop. It also covers bookmarking with
 * a memo and removing the bookmark, and the buttons that open a stop's arrivals, the route's info
 * page and the stops map. While the stops are loading again, the map button only shows a toast.
 */
package com.syvalio.ysgbus.stop;

import static com.syvalio.ysgbus.AppHelper.click;
import static com.syvalio.ysgbus.AppHelper.latestDialog;
import static com.syvalio.ysgbus.AppHelper.rows;
import static com.syvalio.ysgbus.AppHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.ApiService;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.common.WebViewActivity;
import com.syvalio.ysgbus.map.StopMapActivity;
import com.syvalio.ysgbus.station.Station;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StopActivityTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void stopsWithTheirRunningBuses() {
        StopActivity activity = AppHelper.openStops("2", 0);
        ListView listView = activity.findViewById(R.id.listView);

        assertEquals("2", activity.getSupportActionBar().getTitle());
        // The direction line ends with the number of running buses, two here, matching the two
        // rows below that show a bus.
        assertEquals("여수엑스포역 방면 (운행 중 2)", text(activity.getWindow().getDecorView(), R.id.routeDirectionTextView));
        assertEquals(Arrays.asList("1. 여수시청 (10101)", "2. 여서동주민센터 (10102)", "3. 문수동 (10103)",
                "4. 진남관 (10104)", "5. 이순신광장 (10105)", "6. 여수엑스포역 (10106)"), rows(listView, R.id.stationNameTextView));
        // Row 0 has its bus layout shown with one car number, and its second car number view is
        // hidden.
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals(View.VISIBLE, first.findViewById(R.id.busLayout).getVisibility());
        assertEquals("전남71자1002", text(first, R.id.carNumberTextView));
        assertEquals(View.GONE, first.findViewById(R.id.carNumberTextView2).getVisibility());
        // Row 3 fills in the second car number view.
        View fourth = listView.getAdapter().getView(3, null, listView);
        assertEquals("전남71자1022", text(fourth, R.id.carNumberTextView2));
        // A stop with no bus hides the whole bus layout.
        assertEquals(View.GONE, listView.getAdapter().getView(1, null, listView).findViewById(R.id.busLayout).getVisibility());
    }

    @Test
    public void bookmarkWithMemoAndRemoveIt() {
        StopActivity activity = AppHelper.openStops("66", 0);

        click(activity, R.id.bookmarkButton);
        // Confirming the dialog stores the route with a memo made of the city and route number,
        // and the button switches to its remove label.
        click(latestDialog(), R.id.okButton);
        assertEquals("관심해제", text(activity.getWindow().getDecorView(), R.id.bookmarkButton));
        assertEquals("순천 66", UseLogManager.getBookmarkRouteList(activity).get(0).getProperty("memo"));

        // A second tap removes the bookmark straight away, with no dialog to confirm.
        click(activity, R.id.bookmarkButton);
        assertEquals("관심등록", text(activity.getWindow().getDecorView(), R.id.bookmarkButton));
        assertTrue(UseLogManager.getBookmarkRouteList(activity).isEmpty());
    }

    @Test
    public void stopArrivalsRouteInfoAndMap() {
        StopActivity activity = AppHelper.openStops("66", 0);

        // Row 2 is the third stop of route 66, and the arrivals intent carries its station id.
        shadowOf((ListView) activity.findViewById(R.id.listView)).performItemClick(2);
        Intent arrivals = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals("SCB203", ((Station) arrivals.getSerializableExtra("station")).getProperty("station_id"));

        click(activity, R.id.routeInfoButton);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("운행정보", info.getStringExtra("title"));
        // The info address is the API base followed by the route id and city code as query
        // parameters.
        assertEquals(ApiService.API_URL + "api/route_info.php?route_id=SCBR066&city_code=36030", info.getStringExtra("url"));

        click(activity, R.id.mapButton);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopMapActivity.class.getName(), map.getComponent().getClassName());
        // The map receives the loaded stops as a serializable list, five for this route.
        assertEquals(5, ((ArrayList<?>) map.getSerializableExtra("stopList")).size());

        // While the stops are loading again the map waits.
        click(activity, R.id.refreshButton);
        // Tapped before the refresh has finished, so the stop list is not ready yet.
        click(activity, R.id.mapButton);
        assertEquals("정보를 가져오는 중입니다.", ShadowToast.getTextOfLatestToast());
        // Nothing is started while the stops are loading.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
