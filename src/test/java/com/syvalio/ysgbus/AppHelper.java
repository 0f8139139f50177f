package com.syvalio.ysgbus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.stop.StopActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app in tests as a user would: starts it, waits for it, taps and reads its screens. */
public final class AppHelper {
    private AppHelper() {}

    /** Runs the server replacement for a test class: @ClassRule public static final ExternalResource SERVER = AppHelper.server(); */
    public static ExternalResource server() {
        return new ExternalResource() {
            private ServerReplacement server;

            @Override
            protected void before() throws Throwable {
                server = ServerReplacement.start();
            }

            @Override
            protected void after() {
                try {
                    server.stop();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
    }

    /** Lets the app's main thread and its network threads run for the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            step();
        }
    }

    /** Runs the main thread's due work, then lets 20 ms pass, on its clock and for the other threads. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /** Starts the app past the first-run location dialog and waits until its DB is downloaded. */
    public static MainActivity startApp() {
        prefs().edit().putString("isShowLocationPermissionDialog", "y").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the DB download", () -> !prefs().getString("db_version", "").isEmpty());
        return activity;
    }

    /** Searches on the 정류소 tab and taps the given result: its ArrivalActivity, loaded. */
    public static ArrivalActivity openArrivals(String search, int row) {
        return openFound(1, search, row, ArrivalActivity.class);
    }

    /** Searches on the 노선 tab and taps the given result: its StopActivity, loaded. */
    public static StopActivity openStops(String search, int row) {
        return openFound(2, search, row, StopActivity.class);
    }

    private static <T extends Activity> T openFound(int tab, String search, int row, Class<T> type) {
        MainActivity activity = startApp();
        View view = showTab(activity, tab).getView();
        ((EditText) view.findViewById(R.id.editText)).setText(search);
        shadowOf((ListView) view.findViewById(R.id.listView)).performItemClick(row);
        T screen = follow(activity, type);
        waitUntil("the list", () -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return screen;
    }

    /** Selects a tab of MainActivity and returns its fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T showTab(MainActivity activity, int position) {
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        tabLayout.getTabAt(position).select();
        idle(50);
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the given activity started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to start", intent != null
                && intent.getComponent().getClassName().equals(type.getName()));
        return launch(type, intent);
    }

    /** A GPS fix at the given place, taken now. */
    public static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Puts the phone's GPS at the given fix, or turns its location off when it is null. */
    public static LocationManager gps(Context context, Location fix) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, fix != null);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (fix != null) {
            shadowOf(locationManager).simulateLocation(fix);
        }
        return locationManager;
    }

    /** The map that a screen's SupportMapFragment hands out, once it is ready. */
    public static GoogleMap map(FragmentActivity activity) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(ready -> map[0] = ready);
        waitUntil("the map", () -> map[0] != null);
        return map[0];
    }

    /** The titles of the map's markers, in the order they were added. */
    public static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.markers) {
            titles.add(marker.title);
        }
        return titles;
    }

    /** The newest shown dialog of the app's own dialog layouts (dialog_common, dialog_bookmark). */
    public static Dialog latestDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.findViewById(R.id.messageTextView) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog is showing");
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(20);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle(20);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text that each row of a list shows in the view of the given id. */
    public static List<String> rows(ListView listView, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            texts.add(text(listView.getAdapter().getView(i, null, listView), id));
        }
        return texts;
    }

    /** Picks an item of a single-choice dialog. */
    public static void choose(AlertDialog dialog, int item) {
        shadowOf(dialog.getListView()).performItemClick(item);
        idle(20);
    }

    public static AlertDialog latestAlertDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
