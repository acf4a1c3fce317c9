// Stand-in for Google's ad SDK, which is neither rebuilt nor served here: no ads are shown.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad load; each does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
