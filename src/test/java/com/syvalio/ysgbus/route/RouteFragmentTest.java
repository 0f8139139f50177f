/*
 * Walks the route tab through one flow: a search by number, the city filter, and a tap that opens
 * the route's stops. It then checks the recent list that the tap fills and that can be emptied.
 */
package com.syvalio.ysgbus.route;

import static com.syvalio.ysgbus.AppHelper.choose;
import static com.syvalio.ysgbus.AppHelper.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.stop.StopActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RouteFragmentTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void searchFilterRecentAndTapOpensStops() {
        MainActivity activity = AppHelper.startApp();
        View view = AppHelper.<RouteFragment>showTab(activity, 2).getView();
        EditText editText = view.findViewById(R.id.editText);
        ListView listView = view.findViewById(R.id.listView);

        editText.setText("2");
        // Both routes matching "2" come back in this order, each with its direction line.
        assertEquals(Arrays.asList("2", "21"), rows(listView, R.id.titleTextView));
        assertEquals(Arrays.asList("여수엑스포역 방면", "컨테이너부두 방면"), rows(listView, R.id.subTitleTextView));
        // Search rows hide the delete button, which the recent list shows.
        assertEquals(View.GONE, listView.getAdapter().getView(0, null, listView).findViewById(R.id.deleteButton).getVisibility());

        view.findViewById(R.id.cityTextView).performClick();
        // Choosing entry 3 of the city dialog narrows the current results to route 21.
        choose(AppHelper.latestAlertDialog(), 3);
        assertEquals(Collections.singletonList("21"), rows(listView, R.id.titleTextView));

        shadowOf(listView).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("KYBR021", ((Route) intent.getSerializableExtra("route")).getProperty("route_id"));

        // Clearing the box shows the recent list, which now holds the route just opened.
        editText.setText("");
        assertEquals(Collections.singletonList("21"), rows(listView, R.id.titleTextView));
        // The row's delete button removes the entry, leaving the list empty.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.deleteButton).performClick();
        assertEquals(0, listView.getAdapter().getCount());
    }
}
