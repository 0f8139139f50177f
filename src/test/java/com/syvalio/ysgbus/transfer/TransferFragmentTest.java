/*
 * Robolectric tests of MainActivity's transfer tab (tab 3), run against the local server that the
 * class rule keeps up for both tests. pick drives the station chooser from the tap to the returned
 * result, and search taps the search button and checks the latest toast; both need activity and
 * view set first. The first test walks the search checks up to the route page; the second checks
 * the recent list, the filters and cancelling.
 */
package com.syvalio.ysgbus.transfer;

import static com.syvalio.ysgbus.AppHelper.choose;
import static com.syvalio.ysgbus.AppHelper.rows;
import static com.syvalio.ysgbus.AppHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.ApiService;
import com.syvalio.ysgbus.common.WebViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TransferFragmentTest {
    /**
     * A class rule, so the server is started once before the first test and stopped after the
     * last.
     */
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    private MainActivity activity;
    private View view;

    /** Taps a label, picks the station in StationActivity and hands it back. */
    private void pick(int label, String search) {
        view.findViewById(label).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StationActivity.class.getName(), request.intent.getComponent().getClassName());
        // Built from the started intent, so StationActivity sees whatever the tab put in that
        // intent.
        StationActivity stations = Robolectric.buildActivity(StationActivity.class, request.intent).setup().get();
        ((EditText) stations.findViewById(R.id.editText)).setText(search);
        // Picks row 0 of the filtered list, so the search text must bring the wanted station to
        // the top.
        shadowOf((ListView) stations.findViewById(R.id.listView)).performItemClick(0);
        assertTrue(stations.isFinishing());
        // Hands the chooser's result code and intent to MainActivity as if the chooser had
        // returned; the label checks after pick depend on this.
        shadowOf(activity).receiveResult(request.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
    }

    private void search(String toast) {
        view.findViewById(R.id.searchButton).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickBothStationsAndSearch() {
        activity = AppHelper.startApp();
        view = AppHelper.showTab(activity, 3).getView();

        // Nothing is picked yet, so the first check is the start station toast.
        search("출발 정류소를 선택해주세요.");
        pick(R.id.startTextView, "순천역");
        assertEquals("(순천) 순천역 (20201)", text(view, R.id.startTextView));
        search("도착 정류소를 선택해주세요.");
        pick(R.id.destinationTextView, "순천역");
        // Picking the same station at both ends is refused with its own toast.
        search("동일한 정류소입니다.");
        pick(R.id.destinationTextView, "광양시청");
        assertEquals("(광양) 광양시청 (30304)", text(view, R.id.destinationTextView));

        view.findViewById(R.id.searchButton).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("경로", page.getStringExtra("title"));
        // The query carries station ids (SCB201, KYB304) that differ from the numbers shown on the
        // labels.
        assertEquals(ApiService.API_URL + "api/transfer_info.php?start_station_id=SCB201&end_station_id=KYB304", page.getStringExtra("url"));
    }

    @Test
    public void stationSearchFiltersByCityAndShowsRecentOnes() {
        activity = AppHelper.startApp();
        view = AppHelper.showTab(activity, 3).getView();
        // Picked once, so it is the recent entry the chooser lists next time.
        pick(R.id.startTextView, "중앙시장");

        view.findViewById(R.id.startTextView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        StationActivity stations = Robolectric.buildActivity(StationActivity.class, intent).setup().get();
        ListView listView = stations.findViewById(R.id.listView);
        // With an empty search box the list shows only recent picks: here, the one station picked
        // above.
        assertEquals(Collections.singletonList("중앙시장 (20203)"), rows(listView, R.id.titleTextView));

        ((EditText) stations.findViewById(R.id.editText)).setText("터미널");
        assertEquals(Arrays.asList("광양읍터미널 (30301)", "중마터미널 (30303)"), rows(listView, R.id.titleTextView));
        stations.findViewById(R.id.cityTextView).performClick();
        // Option 2 of the city dialog; with that city set, no row matches the typed text, so the
        // list empties.
        choose(AppHelper.latestAlertDialog(), 2);
        assertEquals("순천", text(stations.getWindow().getDecorView(), R.id.cityTextView));
        assertEquals(0, listView.getAdapter().getCount());

        // Going up with home leaves without a pick.
        stations.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stations).getResultCode());
        assertTrue(stations.isFinishing());
    }
}
