/*
 * Drives the 주변 button on the station tab through each of its branches: no location permission,
 * the one-time GPS consent dialog, a missing location provider, and the map screen it opens. Each
 * test starts the app, sets the permission and the GPS fix, and then taps. The map tests follow
 * the started intent into ArroundMapActivity and read the stations it places, the city code it
 * stores in preferences, and how the city boxes and a long press change the search.
 */
package com.syvalio.ysgbus.map;

import static com.syvalio.ysgbus.AppHelper.click;
import static com.syvalio.ysgbus.AppHelper.fix;
import static com.syvalio.ysgbus.AppHelper.latestDialog;
import static com.syvalio.ysgbus.AppHelper.message;
import static com.syvalio.ysgbus.AppHelper.titles;
import static com.syvalio.ysgbus.AppHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ArroundMapActivityTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    /**
     * Set by tapArround and used by tapAgain, so tapAgain works only after tapArround has run in
     * the same test.
     */
    private MainActivity activity;
    private View arroundButton;

    /** The 정류소 tab's 주변 button, with the phone's GPS at the given place (off when null). */
    private void tapArround(boolean permitted, Location fix) {
        activity = AppHelper.startApp();
        if (permitted) {
            shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        AppHelper.gps(activity, fix);
        arroundButton = AppHelper.showTab(activity, 1).getView().findViewById(R.id.arroundButton);
        tapAgain();
    }

    private void tapAgain() {
        arroundButton.performClick();
        // Idles briefly after the click so that the dialog or started activity the click leads to
        // is in place before the checks.
        AppHelper.idle(20);
    }

    @Test
    public void withoutThePermissionExplainsThenAsks() {
        tapArround(false, null);
        assertEquals("사용자 현재위치 및 주변정류소 검색을 위해 위치 권한이 필요합니다.", message(latestDialog()));
        click(latestDialog(), R.id.okButton);

        // The OK button leads to a runtime permission request. Robolectric records it both as the
        // last requested permission and as a started activity with the request-permissions action.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Grants the permission and hands the result back to the activity as the system would. The
        // activity should then open the map screen.
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ArroundMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstSearchAsksOnceToUseTheGps() {
        tapArround(true, fix(34.7604, 127.6622));
        assertEquals("주변정류소 검색을 위해 GPS가 활용되며, 제3자에게 제공되거나 저장되지 않습니다.", message(latestDialog()));
        // Cancel starts nothing and the consent is not remembered, so the next tap shows the same
        // dialog again.
        click(latestDialog(), R.id.cancelButton);
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapAgain();
        click(latestDialog(), R.id.okButton);
        assertEquals(ArroundMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After one OK, a further tap opens the map at once, with no dialog to click.
        tapAgain();
        assertEquals(ArroundMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheStationsAroundTheFixByTheStoredCity() {
        tapArround(true, fix(34.7604, 127.6622));
        click(latestDialog(), R.id.okButton);
        ArroundMapActivity map = AppHelper.follow(activity, ArroundMapActivity.class);
        GoogleMap googleMap = AppHelper.map(map);

        // The map stores the city code it searched with. Here that is the code matching the 여수
        // stations around the fix.
        assertEquals("36020", AppHelper.prefs().getString("map_city_code", ""));
        waitUntil("the stations around the fix", () -> !googleMap.markers.isEmpty());
        // Compared as sets, because the order in which the markers are added is not checked.
        assertEquals(new HashSet<>(Arrays.asList("[여수] 여수시청 (10101) (여서동주민센터)", "[여수] 여서동주민센터 (10102) (문수동)")),
                new HashSet<>(titles(googleMap)));
        assertEquals(34.7604, googleMap.cameraTarget.latitude, 1e-9);

        // A long press searches there; the boxes store their city and search the same point.
        googleMap.onMapLongClickListener.onMapLongClick(new LatLng(34.9655, 127.578));
        // No station of the stored city lies near the pressed point, so the map stays empty until
        // a box picks another city.
        assertTrue(googleMap.markers.isEmpty());
        ((CheckBox) map.findViewById(R.id.cityCheckBox2)).setChecked(true);
        assertEquals("36030", AppHelper.prefs().getString("map_city_code", ""));
        // Checking a box both stores its city code and reruns the search at the last pressed
        // point, not at the fix.
        assertEquals(Collections.singletonList("[순천] 신대리 (20205) (종점)"), titles(googleMap));
        ((CheckBox) map.findViewById(R.id.cityCheckBox3)).setChecked(true);
        assertEquals(Collections.singletonList("[광양] 덕례리 (30302) (중마터미널)"), titles(googleMap));
    }

    @Test
    public void aCityCheckedBeforeTheMapIsReadyIsSearched() {
        tapArround(true, fix(34.9655, 127.578));
        click(latestDialog(), R.id.okButton);
        // Only create() runs here, so the box is checked before the map is ready. Start and resume
        // follow afterwards.
        ActivityController<ArroundMapActivity> screen = Robolectric.buildActivity(ArroundMapActivity.class,
                shadowOf(activity).getNextStartedActivity()).create();
        ((CheckBox) screen.get().findViewById(R.id.cityCheckBox2)).setChecked(true);

        GoogleMap googleMap = AppHelper.map(screen.start().resume().get());
        waitUntil("the stations around the fix", () -> !googleMap.markers.isEmpty());
        // The search that runs once the map is ready uses the city of the box checked earlier. It
        // finds that city's one station near the fix.
        assertEquals(Collections.singletonList("[순천] 신대리 (20205) (종점)"), titles(googleMap));
    }

    @Test
    public void withoutALocationProviderOffersTheSettings() {
        // The permission is granted but there is no fix. This reaches the branch that sends the
        // user to the location settings.
        tapArround(true, null);

        assertEquals("현재위치를 찾을 수 없습니다.\n위치 서비스를 설정해주세요.", message(latestDialog()));
        click(latestDialog(), R.id.okButton);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
