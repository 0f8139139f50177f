package com.syvalio.ysgbus.more;

import static com.syvalio.ysgbus.AppHelper.click;
import static com.syvalio.ysgbus.AppHelper.latestDialog;
import static com.syvalio.ysgbus.AppHelper.message;
import static com.syvalio.ysgbus.AppHelper.text;
import static com.syvalio.ysgbus.AppHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.syvalio.ysgbus.AppHelper;
import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DbDownloadTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void firstStartDownloadsTheDbAndMoreShowsItsVersion() {
        MainActivity activity = AppHelper.startApp();

        assertTrue(activity.getDatabasePath("ysgbus.sqlite").length() > 0);
        assertEquals(20261201L, AppHelper.prefs().getLong("dbVersion", 0));
        MoreFragment more = AppHelper.showTab(activity, 4);
        assertEquals("Ver. 20261201", text(more.getView(), R.id.dbVersionTextView));
    }

    @Test
    public void aStartWithTheSameVersionDownloadsNothing() {
        MainActivity activity = AppHelper.startApp();
        File db = activity.getDatabasePath("ysgbus.sqlite");
        assertTrue(db.delete());

        Robolectric.buildActivity(MainActivity.class).setup();
        AppHelper.idle(1000);
        assertFalse(db.exists());
    }

    @Test
    public void downloadAgainFromMore() {
        MainActivity activity = AppHelper.startApp();
        File db = activity.getDatabasePath("ysgbus.sqlite");
        assertTrue(db.delete());
        MoreFragment more = AppHelper.showTab(activity, 4);

        more.getView().findViewById(R.id.dbLayout).performClick();
        Dialog dialog = latestDialog();
        assertEquals("DB를 다시 다운로드하시겠습니까?", message(dialog));
        click(dialog, R.id.okButton);

        waitUntil("the DB again", () -> "DB가 적용되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db.length() > 0);
    }

    @Test
    public void aFailedDownloadSaysSo() {
        MainActivity activity = AppHelper.startApp();
        MoreFragment more = AppHelper.showTab(activity, 4);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            more.getView().findViewById(R.id.dbLayout).performClick();
            click(latestDialog(), R.id.okButton);
            waitUntil("the failure", () -> "DB 다운로드에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
