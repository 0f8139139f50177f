/*
 * Shows one banner ad inside a caller's LinearLayout, choosing AdMob or AdFit from the "ad1" and
 * "ad2" properties that set loads from a JSON object. setAD1 is the public entry point. Each
 * failed load goes to retryAd, which waits RETRY_DELAY ms and then fills the layout from the other
 * slot, so failures alternate between the two slots until the activity is destroyed. The single
 * shared instance keeps the most recently created banners in its fields, and initMobileAds starts
 * the AdMob SDK at most once per process.
 */
package com.syvalio.ysgbus.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AD extends Obj {

    private static final String ADFIT_KEY = "DAN-XXXXXXXXXXXXXXXX";
    private static final String ADMOB_KEY = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Milliseconds, because it is passed straight to Timer.schedule.
     */
    private static final int RETRY_DELAY = 1000;
    private static AD instance;
    private BannerAdView adfit;
    private AdView admob;
    /**
     * Static and atomic, so the first initMobileAds call from any thread claims initialization and
     * every later call skips it.
     */
    private static final AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    private AD() {
        // 생성자
    }

    // Singleton 객체를 얻기 위한 getInstance 메소드
    public static AD getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AD.class) {
                if (instance == null) {
                    instance = new AD();
                }
            }
        }
        return instance;
    }

    public void initMobileAds(Context context) {
        if (sdkInitialized.compareAndSet(false, true)) {
            // MobileAds.initialize runs on a separate thread so the caller does not wait; shutdown
            // lets that thread finish the queued task and then end.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> MobileAds.initialize(context, initializationStatus -> {
            }));
            executorService.shutdown();
        }
    }

    public void set(JSONObject object){
        // Replaces the whole property map, so a key missing from the new JSON reads as "" and its
        // slot falls back to AdFit.
        property = Common.JSONToHashMap(object);
    }

    public void setAD1(Activity activity, LinearLayout adLayout) {
        initMobileAds(activity.getApplicationContext());
        // Clears the previous banner, so a retry replaces the failed view instead of stacking a
        // second one.
        adLayout.removeAllViews();
        // Only the exact value "admob" selects AdMob; any other value, including an empty or
        // missing one, selects AdFit.
        if ("admob".equals(getProperty("ad1")))
            showAdMob(activity, adLayout, true);
        else
            showAdFit(activity, adLayout, true);
    }

    private void setAD2(Activity activity, LinearLayout adLayout) {
        initMobileAds(activity.getApplicationContext());
        adLayout.removeAllViews();
        if ("admob".equals(getProperty("ad2")))
            showAdMob(activity, adLayout, false);
        else
            showAdFit(activity, adLayout, false);
    }

    /**
     * isShow1 records which slot created this banner, so that a failure can switch to the other
     * slot.
     */
    private void showAdFit(Activity activity, LinearLayout adLayout, boolean isShow1) {
        initMobileAds(activity.getApplicationContext());
        adfit = new BannerAdView(activity);
        adfit.setClientId(ADFIT_KEY);
        adfit.setVisibility(View.VISIBLE);

        adfit.setAdListener(new com.kakao.adfit.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int i) {
                // The failure code is ignored; every AdFit failure leads to the same retry.
                retryAd(activity, adLayout, isShow1);
            }

            @Override
            public void onAdClicked() {
            }
        });
        adfit.loadAd();
        adLayout.addView(adfit);
    }

    private void showAdMob(Activity activity, LinearLayout adLayout, boolean isShow1) {
        initMobileAds(activity.getApplicationContext());
        admob = new AdView(activity);
        admob.setAdSize(AdSize.BANNER);
        admob.setAdUnitId(ADMOB_KEY);
        admob.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Any AdMob load error is treated like an AdFit failure and triggers the same
                // retry.
                retryAd(activity, adLayout, isShow1);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        admob.loadAd(adRequest);
        adLayout.addView(admob);
    }

    private void retryAd(Activity activity, LinearLayout adLayout, boolean isShow1) {
        // A new Timer is created for each retry and cancelled inside its own task, so its thread
        // ends after the single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // A screen that is gone takes no more ads.
                if (activity.isDestroyed()) return;
                // The timer task runs on the Timer's thread, so changing views has to be posted to
                // the UI thread.
                activity.runOnUiThread(() -> {
                    // For example, if ad1 is "admob" and fails, setAD2 runs 1000 ms later; if ad2
                    // then fails, setAD1 runs again after another 1000 ms.
                    if (isShow1) {
                        setAD2(activity, adLayout);
                    } else {
                        setAD1(activity, adLayout);
                    }
                });
            }
        }, RETRY_DELAY);
    }
}
