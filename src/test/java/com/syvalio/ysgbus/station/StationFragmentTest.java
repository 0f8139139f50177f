/*
 * Tests the station tab: searching by name or number, and a city filter that is stored and kept
 * for later searches. It also covers tapping a result to open its arrivals and the recent list
 * shown when the search box is empty. Typing into the box runs the search, so each test sets the
 * text and reads the rows straight back.
 */
package com.syvalio.ysgbus.station;

import static com.syvalio.ysgbus.AppHelper.choose;
import static com.syvalio.ysgbus.AppHelper.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.UseLogManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StationFragmentTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    private MainActivity activity;
    private View view;
    private ListView listView;

    /**
     * Starts the app and keeps the station tab's view and list for the type helper and the
     * assertions.
     */
    private void open() {
        activity = AppHelper.startApp();
        view = AppHelper.<StationFragment>showTab(activity, 1).getView();
        listView = view.findViewById(R.id.listView);
    }

    /**
     * Setting the text is enough to rerun the search; no button is pressed.
     */
    private void type(String text) {
        ((EditText) view.findViewById(R.id.editText)).setText(text);
    }

    @Test
    public void searchByNameOrNumberAndTapOpensArrivals() {
        open();
        type("시청");
        // A name search matches stations in each city, and each row shows its city in a separate
        // view.
        assertEquals(Arrays.asList("광양시청 (30304)", "순천시청 (20202)", "여수시청 (10101)"), rows(listView, R.id.titleTextView));
        assertEquals(Arrays.asList("광양", "순천", "여수"), rows(listView, R.id.cityTextView));

        // A number search finds the one station with that number.
        type("20202");
        assertEquals(Collections.singletonList("순천시청 (20202)"), rows(listView, R.id.titleTextView));

        shadowOf(listView).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SCB202", ((Station) intent.getSerializableExtra("station")).getProperty("station_id"));
    }

    @Test
    public void cityFilterNarrowsTheSearch() {
        open();
        type("시청");
        view.findViewById(R.id.cityTextView).performClick();
        // The chosen city shows on the city label, is saved in preferences and filters the current
        // results at once.
        choose(AppHelper.latestAlertDialog(), 3);

        assertEquals("광양", ((TextView) view.findViewById(R.id.cityTextView)).getText().toString());
        assertEquals("36060", AppHelper.prefs().getString("station_city_code", ""));
        assertEquals(Collections.singletonList("광양시청 (30304)"), rows(listView, R.id.titleTextView));

        // The next search keeps the city.
        type("터미널");
        assertEquals(Arrays.asList("광양읍터미널 (30301)", "중마터미널 (30303)"), rows(listView, R.id.titleTextView));
    }

    @Test
    public void emptyBoxShowsRecentSearchesThatCanBeDeleted() {
        open();
        type("여수");
        // Opening a result records it as a recent search. Row 0 of this search is 여수시청, as the
        // recent list below shows.
        shadowOf(listView).performItemClick(0);
        type("순천역");
        shadowOf(listView).performItemClick(0);

        type("");
        // Newest first: the station opened last is at the top of the list.
        assertEquals(Arrays.asList("순천역 (20201)", "여수시청 (10101)"), rows(listView, R.id.titleTextView));
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.deleteButton).getVisibility());

        row.findViewById(R.id.deleteButton).performClick();
        assertEquals(Collections.singletonList("여수시청 (10101)"), rows(listView, R.id.titleTextView));
        // The delete also removes the station from the stored list, not just from the rows.
        assertEquals(1, UseLogManager.getRecentSearchedStationList(activity).size());
    }
}
