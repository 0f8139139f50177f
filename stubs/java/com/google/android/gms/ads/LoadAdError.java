// Stand-in for Google's AdMob SDK (see MobileAds): a failed load.
package com.google.android.gms.ads;

public final class LoadAdError {
}
