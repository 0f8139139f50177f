// Stand-in for Kakao's AdFit SDK (an ad service): what a BannerAdView tells of its loads.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
