/*
 * Tests TorbebexAdController's refresh loop in real time with a view that counts loadAd calls and
 * asks for a one-second interval. The first test checks the spacing of loads, and that pausing,
 * resuming and closing stop and restart them. The second finds the controller's updater thread
 * among the threads viewAd started and checks that closeAd ends it.
 */
package com.torbebex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TorbebexAdControllerTest {

    /** The SDK's view, counting its loads, with a one-second refresh. */
    static class CountingAdView extends TorbebexAdView {
        /**
         * Atomic so that counts made on the controller's thread are seen by the polling test
         * thread.
         */
        final AtomicInteger loads = new AtomicInteger();

        CountingAdView(Context context) {
            super(context);
        }

        @Override
        public void loadAd() {
            loads.incrementAndGet();
        }

        @Override
        public int getRefreshInterval() {
            // One second, so the 800 ms check below leaves slack for timing.
            return 1;
        }
    }

    /** Waits until the view has loaded the given number of ads; returns how long that took. */
    private static long waitForLoads(CountingAdView view, int count) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (view.loads.get() < count) {
            // Fails after 5 seconds rather than hanging.
            assertTrue("timed out waiting for load " + count, System.currentTimeMillis() - start < 5000);
            Thread.sleep(10);
        }
        return System.currentTimeMillis() - start;
    }

    @Test
    public void reloadsAtTheIntervalPausesResumesAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingAdView view = new CountingAdView(activity);
        activity.setContentView(view);
        TorbebexAdController controller = new TorbebexAdController(view);

        // A pause before the first start doesn't keep the ads from starting.
        controller.viewAd(false);
        controller.viewAd(true);
        waitForLoads(view, 1);
        // Timed from the first load: with a one-second interval about 1000 ms pass, which clears
        // 800.
        assertTrue("the next load waits for the interval", waitForLoads(view, 2) >= 800);

        controller.viewAd(false);
        // The long sleep lets a load already due settle before counting; the next 1500 ms would
        // hold at least one more load if the pause failed.
        Thread.sleep(2500);
        int paused = view.loads.get();
        Thread.sleep(1500);
        assertEquals(paused, view.loads.get());

        controller.viewAd(true);
        waitForLoads(view, paused + 1);

        controller.closeAd();
        // A short wait lets the close take effect before the count is taken.
        Thread.sleep(200);
        int closed = view.loads.get();
        Thread.sleep(1500);
        assertEquals(closed, view.loads.get());
    }

    @Test
    public void closeStopsTheThreadOfAViewInTheForegroundThatIsNotShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Claims the foreground though it is never added to a window, so closing must stop the
        // thread for a view that is not shown.
        CountingAdView view = new CountingAdView(activity) {
            @Override
            public boolean isInForeground() {
                return true;
            }
        };
        TorbebexAdController controller = new TorbebexAdController(view);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        controller.viewAd(true);
        Thread thread = null;
        for (Thread started : Thread.getAllStackTraces().keySet()) {
            // If no new thread has that name, thread stays null and join throws.
            if (!before.contains(started) && started.getName().equals("TpmnAdViewUpdater")) {
                thread = started;
            }
        }

        controller.closeAd();
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertEquals(0, view.loads.get());
    }
}
