// Stand-in for the Torbebex ad SDK's view (an ad service): it shows and loads no ad. It counts as
// in the foreground while it is shown, and asks for a new ad every 60 seconds.
package com.torbebex.ad;

import android.content.Context;
import android.view.View;

public class TorbebexAdView extends View {
    public TorbebexAdView(Context context) {
        super(context);
    }

    public boolean isInForeground() {
        return isShown();
    }

    public void loadAd() {
    }

    public int getRefreshInterval() {
        return 60;
    }
}
