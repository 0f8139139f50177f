// Stand-in for Google's AdMob SDK (see MobileAds): the result of initialising.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
