/*
 * Tests ArrivalActivity, reaching it the way a user does. Each test calls openArrivals, which
 * starts the app, searches the station tab, taps a result, and waits until the arrival list stops
 * refreshing. The station names, numbers, routes and arrival times checked here come from the
 * class's server replacement. Later steps look at the adapter's rows, the toasts and dialogs, and
 * the intents the screen starts.
 */
package com.syvalio.ysgbus.arrival;

import static com.syvalio.ysgbus.AppHelper.choose;
import static com.syvalio.ysgbus.AppHelper.click;
import static com.syvalio.ysgbus.AppHelper.latestDialog;
import static com.syvalio.ysgbus.AppHelper.message;
import static com.syvalio.ysgbus.AppHelper.rows;
import static com.syvalio.ysgbus.AppHelper.text;
import static com.syvalio.ysgbus.AppHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.map.StationMapActivity;
import com.syvalio.ysgbus.station.Station;
import com.syvalio.ysgbus.stop.StopActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArrivalActivityTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void arrivalsFromTheServerAndSortByRoute() {
        // Row 0 is the first search result for the name. Its title pairs the name with the station
        // number in parentheses.
        ArrivalActivity activity = AppHelper.openArrivals("여수시청", 0);
        ListView listView = activity.findViewById(R.id.listView);

        assertEquals("여수시청 (10101)", activity.getSupportActionBar().getTitle());
        // In the default order the bus that has an arrival (31, due in 4 minutes) comes before the
        // one without (2), whose "none" layout is visible.
        assertEquals(Arrays.asList("31", "2"), rows(listView, R.id.routeNumberTextView));
        View arriving = listView.getAdapter().getView(0, null, listView);
        assertEquals("4분", text(arriving, R.id.remainTimeTextView));
        assertEquals("문수동", text(arriving, R.id.currentLocationTextView));
        assertEquals(View.GONE, arriving.findViewById(R.id.noneLayout).getVisibility());
        View waiting = listView.getAdapter().getView(1, null, listView);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.noneLayout).getVisibility());
        // The start-time text depends on the time of day the test runs, so it accepts either a
        // departure time in HH:mm form or the no-information text.
        assertTrue(text(waiting, R.id.startTimeTextView2).matches("\\d\\d:\\d\\d 출발|도착정보없음"));

        // Item 1 of the sort dialog is stored as "route" in the preferences. The list reorders
        // later, so the check waits instead of asserting at once.
        click(activity, R.id.sortButton);
        choose(AppHelper.latestAlertDialog(), 1);
        assertEquals("route", AppHelper.prefs().getString("arrival_sort", ""));
        waitUntil("the list by route", () -> rows(listView, R.id.routeNumberTextView).equals(Arrays.asList("2", "31")));
    }

    @Test
    public void noArrivalsSaySo() {
        AppHelper.openArrivals("돌산공원", 0);
        // A station with no arrivals shows nothing but this toast.
        assertEquals("도착예정 정보가 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkWithMemoAndRemoveIt() {
        ArrivalActivity activity = AppHelper.openArrivals("순천역", 0);
        assertEquals("관심등록", text(activity.getWindow().getDecorView(), R.id.bookmarkButton));

        // The first tap opens the memo dialog. Pressing OK without typing saves the default memo,
        // which is "name (number)".
        click(activity, R.id.bookmarkButton);
        Dialog dialog = latestDialog();
        click(dialog, R.id.okButton);
        assertEquals("관심해제", text(activity.getWindow().getDecorView(), R.id.bookmarkButton));
        assertEquals("순천역 (20201)", UseLogManager.getBookmarkStationList(activity).get(0).getProperty("memo"));

        // While a bookmark exists, the tap removes it directly: the button flips back and the
        // stored list is empty, with no dialog confirmed.
        click(activity, R.id.bookmarkButton);
        assertEquals("관심등록", text(activity.getWindow().getDecorView(), R.id.bookmarkButton));
        assertTrue(UseLogManager.getBookmarkStationList(activity).isEmpty());

        click(activity, R.id.bookmarkButton);
        ((EditText) latestDialog().findViewById(R.id.memoEditText)).setText("집 앞");
        click(latestDialog(), R.id.okButton);
        assertEquals("집 앞", UseLogManager.getBookmarkStationList(activity).get(0).getProperty("memo"));
    }

    @Test
    public void tapOpensTheRouteAtThisStation() {
        ArrivalActivity activity = AppHelper.openArrivals("여수시청", 0);
        // Tapping an arrival row starts StopActivity for that route. The wait for 4 rows assumes
        // route 31 has four stops in the server data.
        shadowOf((ListView) activity.findViewById(R.id.listView)).performItemClick(0);
        StopActivity stops = AppHelper.follow(activity, StopActivity.class);
        waitUntil("the stops", () -> ((ListView) stops.findViewById(R.id.listView)).getAdapter().getCount() == 4);

        // Route 31 passes 여수시청 twice: both rows are marked, and the screen says so.
        ListView listView = stops.findViewById(R.id.listView);
        // Rows 0 and 3 both hold this station, and each gets the translucent blue highlight,
        // argb(80, 0, 170, 255).
        for (int row : new int[]{0, 3}) {
            View stationLayout = listView.getAdapter().getView(row, null, listView).findViewById(R.id.stationLayout);
            assertEquals(Color.argb(80, 0, 170, 255), ((ColorDrawable) stationLayout.getBackground()).getColor());
        }
        // The toast counts the extra occurrences: with two matching rows it reports 1 more.
        assertEquals("동일한 정류소가 1개 더 있습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArrivalWithoutRouteIdIsNotOpened() {
        ArrivalActivity activity = AppHelper.openArrivals("연향동", 0);
        ListView listView = activity.findViewById(R.id.listView);
        // The row is located by its route number, not by position, because the order depends on
        // the sort setting.
        int row = rows(listView, R.id.routeNumberTextView).indexOf("순광900");

        shadowOf(listView).performItemClick(row);
        assertEquals("App에 등록된 노선이 아닙니다.", message(latestDialog()));
        // The tap shows the "not a registered route" dialog, and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeAndMap() {
        ArrivalActivity activity = AppHelper.openArrivals("순천시청", 0);

        // The home button reopens MainActivity with CLEAR_TOP. The flags are masked because other
        // flags may be set as well.
        click(activity, R.id.homeButton);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        click(activity, R.id.mapButton);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map button passes the whole Station as a serializable extra, and its station_id
        // identifies this station.
        assertEquals("SCB202", ((Station) map.getSerializableExtra("station")).getProperty("station_id"));
    }
}
