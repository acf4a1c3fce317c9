/*
 * Shows the start screen: a banner ad and six colored tiles. Five tiles open the network screen
 * SA_2506 with a number for the chosen network, and the sixth opens a share dialog. The activity
 * itself is the click listener for all tiles, so onClick tells them apart by view ID. Pressing
 * back starts an interstitial load and opens the exit dialog instead of leaving at once.
 */
package com.elbebex.allmobilenetworkpackages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class Main extends AppCompatActivity implements View.OnClickListener {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdUtils.loadBannerAd(mAdView, this);

        // The tiles are needed only for wiring, so they stay local; the switch in onClick relies
        // on these same view IDs.
        RelativeLayout ufone, mobilink, telenor, warid, zong, other;

        ufone = (RelativeLayout) findViewById(R.id.llUfone);
        mobilink = (RelativeLayout) findViewById(R.id.llMobilink);

        telenor = (RelativeLayout) findViewById(R.id.llTelenor);

        zong = (RelativeLayout) findViewById(R.id.llZong);
        warid = (RelativeLayout) findViewById(R.id.llWarid);
        other = (RelativeLayout) findViewById(R.id.llOther);

        mobilink.setOnClickListener(this);
        telenor.setOnClickListener(this);
        ufone.setOnClickListener(this);
        warid.setOnClickListener(this);
        zong.setOnClickListener(this);
        other.setOnClickListener(this);

        // View.setBackground exists from API 16 (Jelly Bean) on, so older devices keep the
        // layout's own backgrounds. Each tile gets a drawable built by Utils from its network
        // color and the shared background color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {

            ufone.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, R.color.ufone),
                    ContextCompat.getColor(this, R.color.background_color)));
            mobilink.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, R.color.mobilink),
                    ContextCompat.getColor(this, R.color.background_color)));
            telenor.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, R.color.telenor),
                    ContextCompat.getColor(this, R.color.background_color)));
            zong.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, R.color.zong),
                    ContextCompat.getColor(this, R.color.background_color)));

            warid.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, R.color.warid),
                    ContextCompat.getColor(this, R.color.background_color)));

            // The share tile uses the progress color, since it stands for no single network.
            other.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, R.color.progress_color),
                    ContextCompat.getColor(this, R.color.background_color)));
        }

    }

    @Override
    public void onClick(View view) {
        // The numbers sent must match the branches in SA_2506.onCreate, which pick a logo and
        // button color for each value from 1 to 5; for example, tapping llZong sends 5 and that
        // screen takes the zong color. llOther opens the share dialog instead of a network screen.
        switch (view.getId()) {
            case R.id.llUfone:
                openNetworkScreen(3);
                break;
            case R.id.llMobilink:
                openNetworkScreen(1);

                break;
            case R.id.llOther:

                Utils.shareDialogBox(this);

                break;
            case R.id.llTelenor:
                openNetworkScreen(2);

                break;
            case R.id.llWarid:
                openNetworkScreen(4);
                break;
            case R.id.llZong:
                openNetworkScreen(5);
                break;


        }
    }

    /**
     * Passes the network number under SA_2506.NT; the receiving screen falls back to 1 when the
     * extra is absent.
     */
    private void openNetworkScreen(int networkType) {
        Intent operatorScreenIntent = new Intent(this,
                SA_2506.class);
        operatorScreenIntent.putExtra(SA_2506.NT, networkType);
        startActivity(operatorScreenIntent);
    }

    /**
     * Back does not finish the activity directly; it requests an interstitial that shows once
     * loaded and opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        AdUtils.loadInterstitialAd(this);
        Utils.exitDialogBox(this);
    }
}
