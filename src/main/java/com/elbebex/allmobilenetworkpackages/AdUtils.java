/*
 * Loads Google Mobile Ads for the app's screens: an interstitial that is shown the moment it
 * finishes loading, and a banner whose load outcome is only logged. Both requests register the
 * same two test device IDs. Neither method returns anything, so callers just start the load and
 * move on. The interstitial lives in a shared static field that every call overwrites.
 */
package com.elbebex.allmobilenetworkpackages;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdUtils {
    /**
     * Shared by every caller; each call to loadInterstitialAd replaces it, and the load listener
     * shows whatever instance the field holds when loading ends.
     */
    public static InterstitialAd mInterstitialAd;

    public static void loadInterstitialAd(final AppCompatActivity context) {
        // Prepare the Interstitial Ad Activity
        mInterstitialAd = new InterstitialAd(context);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(context.getString(R.string.ad_interstitial_id));
        // Interstitial ad request and load adView.
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E5F7B2581C433ADC150BC5AF86980218")
                .build();
        // Loading starts here, but the ad appears only later through onAdLoaded below, so the
        // calling screen keeps running in the meantime.
        mInterstitialAd.loadAd(interstitialRequest);

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it is loaded
                mInterstitialAd.show();
            }
        });

    }

    public static void loadBannerAd(AdView adView, Context context) {
        String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        String deviceId_2 = "E5F7B2581C433ADC150BC5AF86980218";
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceId)
                .addTestDevice(deviceId_2)
                .build();

        // The listener is attached before loadAd so the load result reaches it; outcomes are only
        // written to the verbose log under the tag ABCD.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.v("ABCD", "Failed");
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.v("ABCD", "Opened");
            }

            @Override
            public void onAdLoaded() {
                Log.v("ABCD", "Loaded");
            }
        });
        adView.loadAd(adRequest);
    }
}
