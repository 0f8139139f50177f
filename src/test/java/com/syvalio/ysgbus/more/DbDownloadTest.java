/*
 * Tests the database download. The first start fetches the SQLite file and stores its version, and
 * a start with that version already stored fetches nothing. The More tab can fetch the file again,
 * and a download cut off mid-body reports a failure without losing the database already in place.
 * The last test routes the app's HTTP traffic to a local socket server that breaks off each
 * answer, then restores the proxy port.
 */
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
import com.syvalio.ysgbus.common.DBManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DbDownloadTest {
    @ClassRule
    public static final ExternalResource SERVER = AppHelper.server();

    @Test
    public void firstStartDownloadsTheDbAndMoreShowsItsVersion() {
        MainActivity activity = AppHelper.startApp();

        assertTrue(activity.getDatabasePath("ysgbus.sqlite").length() > 0);
        // The version fetched on the first start is kept in preferences and shown on the More tab
        // with a "Ver. " prefix.
        assertEquals(20261201L, AppHelper.prefs().getLong("dbVersion", 0));
        MoreFragment more = AppHelper.showTab(activity, 4);
        assertEquals("Ver. 20261201", text(more.getView(), R.id.dbVersionTextView));
    }

    @Test
    public void aStartWithTheSameVersionDownloadsNothing() {
        MainActivity activity = AppHelper.startApp();
        File db = activity.getDatabasePath("ysgbus.sqlite");
        // Deleting the file makes any second download visible: if the next start fetched the DB,
        // the file would exist again.
        assertTrue(db.delete());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The long idle gives any download the second start might begin enough time to finish
        // before the check.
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

        // Polls until the toast reports that the DB was applied, because the download completes
        // after the click returns.
        waitUntil("the DB again", () -> "DB가 적용되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db.length() > 0);
    }

    @Test
    public void aDownloadThatBreaksOffSaysSoAndKeepsTheDb() throws Exception {
        MainActivity activity = AppHelper.startApp();
        MoreFragment more = AppHelper.showTab(activity, 4);
        // Saved so that the finally block can restore the proxy port that was set before this
        // test.
        String port = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free port. The socket is bound to loopback only, with a
        // backlog of 50.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            breakOffEachAnswer(server);
            System.setProperty("http.proxyPort", Integer.toString(server.getLocalPort()));
            more.getView().findViewById(R.id.dbLayout).performClick();
            click(latestDialog(), R.id.okButton);
            waitUntil("the failure", () -> "DB 다운로드에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The search still finds its three stations, so the broken download left the existing
        // database in use.
        assertEquals(3, DBManager.getStationList("시청", "").size());
    }

    /** Answers each request with the start of a chunked body, then closes the connection. */
    private static void breakOffEachAnswer(ServerSocket server) {
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> {
                        try (Socket connection = socket) {
                            BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.US_ASCII));
                            // Reads up to the blank line that ends the request headers before
                            // sending the answer.
                            while (!request.readLine().isEmpty()) {
                                // the request's headers
                            }
                            // The chunk header 2000 is hex and promises 8192 bytes, but only 100
                            // are written before the socket closes, so the client sees the body
                            // end early.
                            connection.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                                    + "2000\r\n" + new String(new char[100]).replace('\0', 'x')).getBytes(StandardCharsets.US_ASCII));
                        } catch (Exception e) {
                            // a connection that sent no request
                        }
                    }).start();
                }
            } catch (IOException e) {
                // the server is closed
            }
        }).start();
    }
}
