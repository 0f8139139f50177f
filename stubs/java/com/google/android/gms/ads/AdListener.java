// Stand-in for Google's AdMob SDK (see MobileAds): what an AdView tells of its loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
