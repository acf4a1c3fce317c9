// Stand-in for Google's ad SDK, which is neither rebuilt nor served here: no ads are shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad; its load always fails, as there is no ad server, so show is never reached.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(() -> listener);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub does nothing; the SDK displays a loaded ad.
     */
    public void show() {
    }
}
