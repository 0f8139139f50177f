/*
 * Tests the map of a route's stops, opened from StopActivity. It checks for one titled marker per
 * stop with start and end tags, icons that tell buses apart from empty stops, and a polyline
 * through the stops. It also covers a bubble tap that opens that stop's arrivals, the my-location
 * button with a fix, and an empty stop list that shows a message and closes the screen.
 */
package com.syvalio.ysgbus.map;

import static com.syvalio.ysgbus.AppHelper.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.station.Station;
import com.syvalio.ysgbus.stop.StopActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StopMapActivityTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    /**
     * Opens the stops of route "2" through AppHelper, taps the map button and follows the started
     * intent into StopMapActivity.
     */
    private static StopMapActivity open() {
        StopActivity stops = AppHelper.openStops("2", 0);
        click(stops, R.id.mapButton);
        return AppHelper.follow(stops, StopMapActivity.class);
    }

    @Test
    public void aMarkerPerStopJoinedByALine() {
        StopMapActivity activity = open();
        GoogleMap map = AppHelper.map(activity);

        assertEquals(Arrays.asList("[기점] 1. 여수시청 (10101)", "2. 여서동주민센터 (10102)", "3. 문수동 (10103)",
                "4. 진남관 (10104)", "5. 이순신광장 (10105)", "[종점] 6. 여수엑스포역 (10106)"), AppHelper.titles(map));
        // A bus stands at stops 1 and 4; the other middle stops get the pin, the last one the default marker.
        int[] icons = {R.drawable.bus2, R.drawable.pin, R.drawable.pin, R.drawable.bus2, R.drawable.pin};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], map.markers.get(i).icon.resourceId);
        }
        // The last stop's marker has no icon set, so the map draws it with the default marker.
        assertNull(map.markers.get(5).icon);
        // Six points, one for each of the six stops listed above.
        assertEquals(6, map.polylines.get(0).points.size());
        assertEquals(34.7604, map.polylines.get(0).points.get(0).latitude, 1e-9);

        // Marker 2 is the third stop, 문수동, so its station id is carried in the arrivals intent.
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("YEB103", ((Station) intent.getSerializableExtra("station")).getProperty("station_id"));
    }

    @Test
    public void myLocationWithAFixLeavesNoLocationUpdatesRunning() {
        StopMapActivity activity = open();
        GoogleMap map = AppHelper.map(activity);
        LocationManager locationManager = AppHelper.gps(activity, AppHelper.fix(34.7604, 127.6622));
        int listeners = shadowOf(locationManager).getLocationUpdateListeners().size();

        // Returning false means the map keeps its default my-location handling. The unchanged
        // listener count shows no location updates were left registered.
        assertFalse(map.onMyLocationButtonClickListener.onMyLocationButtonClick());
        assertEquals(listeners, shadowOf(locationManager).getLocationUpdateListeners().size());
    }

    @Test
    public void noStopsSaySoAndClose() {
        // A hand-built intent with an empty stop list skips StopActivity and reaches the no-stops
        // branch directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StopMapActivity.class)
                .putExtra("stopList", new ArrayList<>());
        StopMapActivity activity = AppHelper.launch(StopMapActivity.class, intent);

        AlertDialog dialog = AppHelper.latestAlertDialog();
        assertEquals("정류장 정보가 없습니다.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the screen. The idle that follows lets the finish take effect
        // before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHelper.idle(20);
        assertTrue(activity.isFinishing());
    }
}
