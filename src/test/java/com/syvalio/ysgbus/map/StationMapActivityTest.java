/*
 * Tests the map opened from a station's arrivals screen. The map shows that station with its
 * bubble open and its city's box checked. A long press searches the checked city within a 500 m
 * circle around the pressed point, and the city boxes rerun that search. Other tests cover a
 * bubble tap that opens arrivals and records the station, a box checked before the map is ready,
 * and the my-location button with and without a fix.
 */
package com.syvalio.ysgbus.map;

import static com.syvalio.ysgbus.AppHelper.click;
import static com.syvalio.ysgbus.AppHelper.latestDialog;
import static com.syvalio.ysgbus.AppHelper.message;
import static com.syvalio.ysgbus.AppHelper.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.CheckBox;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.station.Station;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StationMapActivityTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    /**
     * A point near the 신대리 station. It is used both as a long-press point and as a GPS fix.
     */
    private static final LatLng SINDAE = new LatLng(34.9655, 127.578);

    /**
     * Opens arrivals for the named station through AppHelper, taps its map button and follows the
     * started intent into StationMapActivity.
     */
    private StationMapActivity open(String station) {
        ArrivalActivity arrivals = AppHelper.openArrivals(station, 0);
        click(arrivals, R.id.mapButton);
        return AppHelper.follow(arrivals, StationMapActivity.class);
    }

    @Test
    public void showsTheStationAndSearchesAroundALongPressByCity() {
        StationMapActivity activity = open("신대리");
        GoogleMap map = AppHelper.map(activity);

        assertEquals(Collections.singletonList("[순천] 신대리 (20205) (종점)"), titles(map));
        assertTrue(map.markers.get(0).infoWindowShown);
        // The box for the shown station's city starts out checked.
        assertTrue(((CheckBox) activity.findViewById(R.id.cityCheckBox2)).isChecked());

        map.onMapLongClickListener.onMapLongClick(SINDAE);
        assertEquals(Collections.singletonList("[순천] 신대리 (20205) (종점)"), titles(map));
        assertEquals(500, map.circles.get(0).radius, 0);
        // The search circle is centred exactly on the pressed point, hence the zero tolerance.
        assertEquals(SINDAE.latitude, map.circles.get(0).center.latitude, 0);
        assertEquals(SINDAE.longitude, map.circles.get(0).center.longitude, 0);

        // Another city: its stations around the same point.
        ((CheckBox) activity.findViewById(R.id.cityCheckBox3)).setChecked(true);
        assertEquals(Collections.singletonList("[광양] 덕례리 (30302) (중마터미널)"), titles(map));
        // Checking one city's box clears the box that was checked before it.
        assertFalse(((CheckBox) activity.findViewById(R.id.cityCheckBox2)).isChecked());

        // A new point near two of the second city's stations. Checking box 2 reruns the search
        // there, and the two stations come back in this order.
        map.onMapLongClickListener.onMapLongClick(new LatLng(34.9507, 127.4873));
        ((CheckBox) activity.findViewById(R.id.cityCheckBox2)).setChecked(true);
        assertEquals(Arrays.asList("[순천] 순천시청 (20202) (중앙시장)", "[순천] 중앙시장 (20203) (연향동)"), titles(map));
    }

    @Test
    public void aBubbleTapOpensArrivalsAndRecordsTheStation() {
        StationMapActivity activity = open("신대리");
        GoogleMap map = AppHelper.map(activity);
        ((CheckBox) activity.findViewById(R.id.cityCheckBox3)).setChecked(true);
        // With box 3 checked, the press at SINDAE finds the one 덕례리 station, whose marker is
        // tapped below.
        map.onMapLongClickListener.onMapLongClick(SINDAE);

        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("KYB302", ((Station) intent.getSerializableExtra("station")).getProperty("station_id"));
        // The tapped station also goes to the top of the recent searched stations list.
        assertEquals("KYB302", UseLogManager.getRecentSearchedStationList(activity).get(0).getProperty("station_id"));
    }

    @Test
    public void aCityCheckedBeforeTheMapIsReadyIsKept() {
        ArrivalActivity arrivals = AppHelper.openArrivals("신대리", 0);
        click(arrivals, R.id.mapButton);
        // Builds the screen from the started intent and runs only create(), so the box is checked
        // before the map exists.
        ActivityController<StationMapActivity> screen = Robolectric.buildActivity(StationMapActivity.class,
                shadowOf(arrivals).getNextStartedActivity()).create();
        ((CheckBox) screen.get().findViewById(R.id.cityCheckBox3)).setChecked(true);
        GoogleMap map = AppHelper.map(screen.start().resume().get());

        // The first markers still show the station that was opened, but the next long press uses
        // the box checked earlier.
        assertEquals(Collections.singletonList("[순천] 신대리 (20205) (종점)"), titles(map));
        map.onMapLongClickListener.onMapLongClick(SINDAE);
        assertEquals(Collections.singletonList("[광양] 덕례리 (30302) (중마터미널)"), titles(map));
    }

    @Test
    public void myLocationUsesTheFixOrOffersTheSettings() {
        StationMapActivity activity = open("순천역");
        GoogleMap map = AppHelper.map(activity);
        LocationManager locationManager = AppHelper.gps(activity, AppHelper.fix(SINDAE.latitude, SINDAE.longitude));
        int listeners = shadowOf(locationManager).getLocationUpdateListeners().size();
        // Returning false leaves the map's default my-location handling in place, as the listener
        // contract of the maps library sets out. The unchanged listener count shows the click left
        // no location updates running.
        assertFalse(map.onMyLocationButtonClickListener.onMyLocationButtonClick());
        assertEquals(listeners, shadowOf(locationManager).getLocationUpdateListeners().size());

        AppHelper.gps(activity, null);

        // Without a fix, the listener returns true to consume the click and shows the settings
        // dialog instead.
        assertTrue(map.onMyLocationButtonClickListener.onMyLocationButtonClick());
        assertEquals("현재위치를 찾을 수 없습니다.\n위치서비스를 설정해주세요.", message(latestDialog()));
        click(latestDialog(), R.id.okButton);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
