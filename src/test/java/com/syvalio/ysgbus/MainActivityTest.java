/*
 * Checks MainActivity's start-up screen, its first-run location-permission flow and its
 * back-to-exit rule through Robolectric. Tests that go through AppHelper.startApp get a preference
 * saying the location dialog was already handled, so no dialog covers the tabs. Tests that build
 * the activity directly leave that preference unset, so the explanation dialog appears at once.
 * The dialog tests read the shown dialogs through latestDialog and the saved
 * "isShowLocationPermissionDialog" value through prefs().
 */
package com.syvalio.ysgbus;

import static com.syvalio.ysgbus.AppHelper.click;
import static com.syvalio.ysgbus.AppHelper.latestDialog;
import static com.syvalio.ysgbus.AppHelper.message;
import static com.syvalio.ysgbus.AppHelper.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.syvalio.ysgbus.bookmark.BookmarkFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * As a class rule, one server replacement is started before the first test of the class and
     * stopped after the last one, and every test shares it.
     */
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void opensWithTitleTabsAndFirstTab() {
        // startApp returns only once "db_version" is non-empty, so the tabs below are built from a
        // downloaded DB.
        MainActivity activity = AppHelper.startApp();

        assertEquals("여수.순천.광양 버스", activity.getSupportActionBar().getTitle());
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        String[] titles = {"관심", "정류소", "노선", "경로", "기타"};
        assertEquals(titles.length, tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabLayout.getTabAt(i).getText());
        }
        // Tab fragments are found by the tag "f" plus their position, the same lookup showTab
        // uses.
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(first instanceof BookmarkFragment);
        assertTrue(first.getView().isShown());
    }

    @Test
    public void cancellingTheLocationExplanationShowsTheSettingsNoteOnce() {
        // The activity is built without startApp, so the dialog preference is unset and the
        // explanation dialog shows on setup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog explanation = latestDialog();
        assertTrue(message(explanation).contains("위치 권환이 필요합니다"));

        // Cancelling closes the explanation, shows the note about the settings screen, and stores
        // "y" so the dialog is not shown again.
        click(explanation, R.id.cancelButton);
        assertFalse(explanation.isShowing());
        Dialog note = latestDialog();
        assertTrue(message(note).startsWith("위치 권한은 [설정]"));
        assertEquals("y", prefs().getString("isShowLocationPermissionDialog", ""));

        // A later start shows no dialog of its own.
        Robolectric.buildActivity(MainActivity.class).setup();
        // latestDialog still returns the note from the first activity, which proves the second
        // start added no dialog with a message view.
        assertSame(note, latestDialog());
    }

    @Test
    public void backOnTheLocationExplanationCountsAsCancel() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog explanation = latestDialog();
        // The back press goes straight to the dialog. idle(20) then lets the main thread run the
        // work that follows, before the newest dialog is read.
        explanation.onBackPressed();
        AppHelper.idle(20);

        assertTrue(message(latestDialog()).startsWith("위치 권한은 [설정]"));
        assertEquals("y", prefs().getString("isShowLocationPermissionDialog", ""));
    }

    @Test
    public void agreeingAsksForThePermissionAndGrantingItConfirms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(latestDialog(), R.id.okButton);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 99 is the request code the activity asks with, and the results delivered below pass the
        // same code back.
        assertEquals(99, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The test delivers the permission result itself. grantPermissions also makes the shadow
        // report the permission as held when the activity checks it.
        activity.onRequestPermissionsResult(99, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("설정되었습니다.", message(latestDialog()));

        // A denial of the same request leads to the settings note, the same one that cancelling
        // shows.
        activity.onRequestPermissionsResult(99, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(message(latestDialog()).startsWith("위치 권한은 [설정]"));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        MainActivity activity = AppHelper.startApp();

        // The first press only shows the warning toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals("'뒤로가기' 버튼을 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The second press finishes the activity and kills the process. ShadowProcess records the
        // kill instead of performing it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backAgainAfterThreeSecondsOnlyWarnsAgain() throws Exception {
        MainActivity activity = AppHelper.startApp();

        activity.onBackPressed();
        // The test sleeps 3200 ms of real time, past the three-second window in the test's name,
        // so the next press only warns again.
        Thread.sleep(3200);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
