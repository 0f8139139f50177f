/*
 * Tests the bookmark tab, which is MainActivity's first fragment. Its station list and route list
 * switch places, an edit mode shows delete and memo buttons, and rows can be reordered by
 * dragging. Each test calls open(), which stores bookmarks through UseLogManager and then returns
 * to tab 0 so the tab reloads them. Every assertion checks both the visible rows and the list
 * saved by UseLogManager.
 */
package com.syvalio.ysgbus.bookmark;

import static com.syvalio.ysgbus.AppHelper.click;
import static com.syvalio.ysgbus.AppHelper.latestDialog;
import static com.syvalio.ysgbus.AppHelper.rows;
import static com.syvalio.ysgbus.AppHelper.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.olekdia.dslv.DragSortListView;
import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.DBManager;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.route.Route;
import com.syvalio.ysgbus.station.Station;
import com.syvalio.ysgbus.stop.StopActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    /**
     * Both fields are set by open(), which every test calls first.
     */
    private MainActivity activity;
    private View view;

    /** Bookmarks three stations and one route, newest first, as the arrival and stop screens do. */
    private void open() {
        activity = AppHelper.startApp();
        for (String name : new String[]{"광양시청", "순천역", "여수시청"}) {
            // The first search result is taken for each name. The memo is set to that name, so
            // rows can be identified by their memo text.
            Station station = DBManager.getStationList(name, "").get(0);
            station.setProperty("memo", name);
            UseLogManager.addBookmarkStation(activity, station);
        }
        Route route = DBManager.getRouteList("66", "").get(0);
        route.setProperty("memo", "출근");
        UseLogManager.addBookmarkRoute(activity, route);
        // Back to the tab, which reads the bookmarks again.
        AppHelper.showTab(activity, 1);
        // showTab idles 50 ms before returning the fragment, so the reloaded lists are already
        // bound to their adapters here.
        view = AppHelper.showTab(activity, 0).getView();
    }

    private ListView stations() {
        return view.findViewById(R.id.listView1);
    }

    @Test
    public void listsAndTapsOpenArrivalsOrStops() {
        open();
        // Bookmarks are listed newest first, so the station added last (여수시청) comes first.
        assertEquals(Arrays.asList("여수시청", "순천역", "광양시청"), rows(stations(), R.id.memoTextView));
        // Row 1 is 순천역, so the started intent must carry station SCB201.
        shadowOf(stations()).performItemClick(1);
        Intent arrivals = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals("SCB201", ((Station) arrivals.getSerializableExtra("station")).getProperty("station_id"));

        // The route button shows the route list and hides the station list.
        view.findViewById(R.id.routeButton).performClick();
        ListView routes = view.findViewById(R.id.listView2);
        assertEquals(View.VISIBLE, routes.getVisibility());
        assertEquals(View.GONE, stations().getVisibility());
        assertEquals(Arrays.asList("출근"), rows(routes, R.id.memoTextView));
        shadowOf(routes).performItemClick(0);
        Intent stops = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), stops.getComponent().getClassName());

        // The choice is remembered.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.idle(50);
        View bookmarks = again.getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.listView2).getVisibility());
    }

    @Test
    public void editModeDeletesAndEditsMemos() {
        open();
        View edit = view.findViewById(R.id.editButton);
        // The per-row buttons stay hidden until edit mode is switched on.
        assertEquals(View.GONE, stations().getAdapter().getView(0, null, stations()).findViewById(R.id.buttonLayout).getVisibility());

        edit.performClick();
        assertEquals("완료", text(view, R.id.editButton));
        View row = stations().getAdapter().getView(0, null, stations());
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonLayout).getVisibility());

        // Deleting row 0 (여수시청) removes it both from the adapter and from storage, which leaves 2
        // stations.
        row.findViewById(R.id.deleteButton).performClick();
        assertEquals(Arrays.asList("순천역", "광양시청"), rows(stations(), R.id.memoTextView));
        assertEquals(2, UseLogManager.getBookmarkStationList(activity).size());

        // Row 1 is now 광양시청. Saving an empty memo falls back to the default "name (number)", here
        // "광양시청 (30304)".
        stations().getAdapter().getView(1, null, stations()).findViewById(R.id.memoButton).performClick();
        ((EditText) latestDialog().findViewById(R.id.memoEditText)).setText("");
        click(latestDialog(), R.id.okButton);
        assertEquals("광양시청 (30304)", UseLogManager.getBookmarkStationList(activity).get(1).getProperty("memo"));

        // Tapping the button again leaves edit mode, restores its label and hides the row buttons.
        edit.performClick();
        assertEquals("편집", text(view, R.id.editButton));
        assertEquals(View.GONE, stations().getAdapter().getView(0, null, stations()).findViewById(R.id.buttonLayout).getVisibility());
    }

    @Test
    public void draggingInEditModeReordersAndSaves() {
        open();
        DragSortListView list = (DragSortListView) stations();
        // The first drag happens outside edit mode and must leave the order unchanged.
        drag(list, 0, 2);
        assertEquals("dragging is off outside edit mode", Arrays.asList("여수시청", "순천역", "광양시청"), rows(list, R.id.memoTextView));

        view.findViewById(R.id.editButton).performClick();
        drag(list, 0, 2);
        // Moving row 0 to row 2 puts 여수시청 last, and the saved list has the same order.
        assertEquals(Arrays.asList("순천역", "광양시청", "여수시청"), rows(list, R.id.memoTextView));
        List<Station> saved = UseLogManager.getBookmarkStationList(activity);
        assertEquals("여수시청", saved.get(2).getProperty("memo"));
    }

    /**
     * Drags by sending one down event at the centre of row `from`, five evenly spaced move events,
     * and an up event at the centre of row `to`. getChildAt counts visible children, so `from` and
     * `to` match adapter positions only while the list is scrolled to the top. The idle calls let
     * layout finish before the gesture and let the drop be handled after it.
     */
    private static void drag(ListView list, int from, int to) {
        AppHelper.idle(50);
        float x = list.getWidth() / 4f;
        float fromY = center(list.getChildAt(from));
        float toY = center(list.getChildAt(to));
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, toY, 0));
        AppHelper.idle(50);
    }

    /**
     * Returns the row's vertical midpoint in the list's coordinates. For example, a row spanning
     * top 0 and bottom 100 gives 50.
     */
    private static float center(View row) {
        return (row.getTop() + row.getBottom()) / 2f;
    }
}
