package com.torbebex.ad;

import java.lang.ref.WeakReference;

/**
 * Reloads an ad view at its refresh interval on one background thread. viewAd pauses and resumes
 * that thread.
 */
public class TorbebexAdController {
    private static final String className = "TorbebexAdController";

    private TorbebexAdView adView;
    private final Thread runAdThread;
    private final RunAd runAd;
    private boolean adVisible;

    /**
     * Constructor.
     *
     * @param adView the ad view whose ads are refreshed
     */
    public TorbebexAdController(TorbebexAdView adView) {
        this.adView = adView;
        runAd = new RunAd(this.adView);
        // The thread is created once and a Thread can start only once. After it ends, a later
        // start throws IllegalThreadStateException, which viewAd swallows.
        runAdThread = new Thread(runAd, "TpmnAdViewUpdater");
    }

    /**
     * Stops the refresh thread and releases the ad view.
     */
    public void closeAd() {
        if (runAdThread != null && runAdThread.isAlive()) {
            // The interrupt breaks out of sleep or wait, and run then returns.
            runAdThread.interrupt();
        }
        viewAd(false);
        adView = null;
    }

    /**
     * Starts or resumes ad refreshing, or pauses it.
     *
     * @param isVisible true to refresh ads, false to pause
     */
    public void viewAd(boolean isVisible) {
        this.adVisible = isVisible;
        if (isVisible) {
            if (adView == null) {
                return;
            }
            // Nothing starts or resumes while the view is not in the foreground.
            if (!adView.isInForeground()) {
                return;
            }

            if (runAdThread != null) {
                // A held running thread is woken. Otherwise this is the first visible call and the
                // thread is started, clear of any hold from a pause that came first.
                if (runAd.bHold && runAdThread.isAlive()) {
                    runAd.push();
                } else {
                    try {
                        if (!runAdThread.isAlive()) {
                            runAd.push();
                            runAdThread.start();
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        } else {
            if(runAd != null) {
                runAd.hold();
            }
        }
    }

    private final class RunAd implements Runnable {
        /**
         * A weak reference, so the loop does not keep a discarded view alive.
         */
        private final WeakReference<TorbebexAdView> weakReferenceAdview;
        private final Object lock = new Object();
        private volatile boolean bHold = false;

        public RunAd(TorbebexAdView adview) {
            weakReferenceAdview = new WeakReference<TorbebexAdView>(adview);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    TorbebexAdView adView = weakReferenceAdview.get();
                    if (adView == null || !adView.isInForeground()) {
                        // A missing or backgrounded view parks the loop until push is called.
                        bHold = true;
                    }
                    else {
                        if(!adView.isShown()) {
                            // Waits an interval before looking again; an interrupt ends the wait.
                            Thread.sleep(adView.getRefreshInterval() * 1000);
                            continue;
                        }
                        if (!bHold) {
                            adView.loadAd();
                        }
                        // The interval is in seconds, so 60 gives a sleep of 60000 ms.
                        Thread.sleep(adView.getRefreshInterval() * 1000);
                    }
                } catch (Exception e) {
                    // Any failure, including an interrupt during sleep, ends the thread for good.
                    return;
                }

                synchronized (lock) {
                    // The condition is re-checked after each wake-up, because wait can return
                    // before push has cleared the hold.
                    while (bHold) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }

                // Thread.interrupted also clears the interrupt flag.
                if (Thread.interrupted()) {
                    return;
                }
            }
        }

        public void hold() {
            synchronized (lock) {
                bHold = true;
            }
        }
        public void push() {
            synchronized (lock) {
                bHold = false;
                lock.notifyAll();
            }
        }
    }
}
