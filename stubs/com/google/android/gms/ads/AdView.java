// Stand-in for Google's ad SDK, which is neither rebuilt nor served here: no ads are shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner's place in a layout; its load always fails, as there is no ad server.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails here; the SDK requests an ad.
     */
    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(() -> listener);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
