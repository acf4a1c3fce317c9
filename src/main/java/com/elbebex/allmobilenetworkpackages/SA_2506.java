/*
 * Shows the services of one mobile network. It reads the network number from the launching intent
 * and paints the logo and eight buttons in that network's color. Button taps go either to the
 * service list screen SA_3506 or to the balance, recharge and balance-sharing actions in Utils.
 * Those three actions are gated on READ_SMS and CALL_PHONE: when either is missing, an explanation
 * dialog leads to the system request, and onRequestPermissionsResult resumes the same action by
 * matching the request code. A banner and an interstitial are loaded on creation, and the banner
 * follows the activity's pause, resume and destroy.
 */
package com.elbebex.allmobilenetworkpackages;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

public class SA_2506 extends AppCompatActivity {

    /**
     * Intent extra key for the network type presented by this Activity.
     */
    public static String NT = "NT";
    Button butCall, butBal, butRecharge, butSms, but3g, other, offer, shareBal;

    /**
     * Request codes for the permission flow; each one tells onRequestPermissionsResult which
     * action to run once access is granted, so they must stay distinct.
     */
    private static final int SMS_CODE = 745;
    private static final int SMS_BALANCE = 747;
    private static final int SHARE_BALANCE = 748;

    AdView adView;
    /**
     * Selected network, one of the values 1 to 5.
     */
    int networkType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_2);
        // Kept in a field so the lifecycle methods below can pause, resume and destroy the same
        // banner.
        adView = (AdView) findViewById(R.id.adView);
        AdUtils.loadBannerAd(adView, this);
        // The interstitial is shown as soon as it loads, so it appears over this screen shortly
        // after the screen opens.
        AdUtils.loadInterstitialAd(this);
        // An intent without the NT extra yields network 1, so the screen then uses network 1's
        // logo and color.
        Intent intent = getIntent();

        // Extract the network type from the intent:
        networkType = intent.getIntExtra(NT, 1);


        ImageView logo = (ImageView) findViewById(R.id.ivLogo);

        butCall = (Button) findViewById(R.id.butCall);

        butBal = (Button) findViewById(R.id.butBal);

        other = (Button) findViewById(R.id.other);

        shareBal = (Button) findViewById(R.id.shareBal);
        shareBal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Like recharge and balance, sharing checks both permissions at tap time, since
                // the user can revoke them while the screen is open.
                if (isSmsPermissionGranted())
                    Utils.shareBalDialog(SA_2506.this, networkType);
                else {
                    showRequestPermissionsInfoAlertDialog(true, SHARE_BALANCE);
                }


            }
        });
        offer = (Button) findViewById(R.id.offer);

        offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Service type 5. The call, SMS, data and other buttons pass 1, 2, 3 and 4, and
                // SA_3506 receives the number under its TP key.
                openServiceScreen(5, networkType);
            }
        });
        butCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Open the Call Service screen:
                openServiceScreen(1, networkType);
            }
        });

        butSms = (Button) findViewById(R.id.butSMS);

        butSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Open the SMS Service screen:
                openServiceScreen(2, networkType);
            }
        });

        but3g = (Button) findViewById(R.id.but3g);
        but3g.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Open the Data Service screen:
                openServiceScreen(3, networkType);
            }
        });

        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceScreen(4, networkType);
            }
        });

        butRecharge = (Button) findViewById(R.id.butRecharge);


        butRecharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recharge();
            }
        });
        butBal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                balance();
            }
        });

        // Apply programmatic customization according to the network:
        logo.setImageResource(R.drawable.ic_telenor);

        // The numbers follow the tile mapping in Main. Any value outside 1 to 5, such as 0 or 7,
        // falls through to the same logo and color as network 1.
        if (networkType == 1) {
            logo.setImageResource(R.drawable.ic_jazz); // mobilink logo
            changeButtonBackgrounds(R.color.mobilink);
        } else if (networkType == 2) {
            logo.setImageResource(R.drawable.ic_telenor); // telenor logo
            changeButtonBackgrounds(R.color.telenor);
        } else if (networkType == 3) {
            logo.setImageResource(R.drawable.ic_ufone); // ufone logo
            changeButtonBackgrounds(R.color.ufone);
        } else if (networkType == 4) {
            logo.setImageResource(R.drawable.ic_warid); // warid logo
            changeButtonBackgrounds(R.color.warid);
        } else if (networkType == 5) {
            logo.setImageResource(R.drawable.ic_zong); // zong logo
            changeButtonBackgrounds(R.color.zong);
        } else {
            logo.setImageResource(R.drawable.ic_jazz);// fall back to mobilink
            changeButtonBackgrounds(R.color.mobilink);

        }

    }

    /**
     * Takes a color resource ID, not a color value; for example, R.color.zong is resolved through
     * ContextCompat.getColor for each button and paired with gray. On devices below API 16 the
     * buttons keep their layout backgrounds, because setBackground is unavailable there.
     */
    private void changeButtonBackgrounds(int color) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {

            butCall.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));

            butSms.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));

            but3g.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));

            butRecharge.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));


            butBal.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));


            other.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));

            offer.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));

            shareBal.setBackground(Utils.selectorBackgroundColor(this, ContextCompat.getColor(this, color),
                    ContextCompat.getColor(this, R.color.gray)));
        }
    }

    /**
     * SA_3506 reads the service type under TP and the network under NT.
     */
    private void openServiceScreen(int serviceType, int networkType) {

        Intent i = new Intent(this, SA_3506.class);

        // Include the network type and service type as extras:
        i.putExtra(SA_3506.TP, serviceType);
        i.putExtra(NT, networkType);

        // Launch the new activity:
        startActivity(i);
    }

    private void recharge() {

        // With both permissions present, the recharge runs immediately. Otherwise it continues in
        // onRequestPermissionsResult under SMS_CODE after the user answers.
        if (isSmsPermissionGranted())
            Utils.cardRecharge(this, networkType);
        else {
            showRequestPermissionsInfoAlertDialog(true, SMS_CODE);
        }

    }


    private void balance() {

        if (isSmsPermissionGranted()) {
            Utils.checkBal(this, networkType);
        } else
            showRequestPermissionsInfoAlertDialog(true, SMS_BALANCE);
    }


    /**
     * The dialog cannot be cancelled, so the only way out is OK. OK dismisses it and, when
     * makeSystemRequest is true, asks the system for the permissions tagged with code. Every
     * caller here passes true.
     */
    public void showRequestPermissionsInfoAlertDialog(final boolean makeSystemRequest, final int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_title));
        builder.setMessage(getString(R.string.sms_call));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (makeSystemRequest) {
                    requestReadAndSendSmsPermission(code);
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /*
    * Requests the permissions. The result of this call is handled by the callback
    * onRequestPermissionsResult.
    * */
    private void requestReadAndSendSmsPermission(int code) {

        // The array order fixes the order of grantResults: index 0 is READ_SMS and index 1 is
        // CALL_PHONE.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_SMS,
                Manifest.permission.CALL_PHONE,
        }, code);
    }

    // Checks if Read SMS and Call Phone are already granted by the user
    public boolean isSmsPermissionGranted() {
        // True only when both permissions are granted; one missing permission is enough to send
        // the caller into the request dialog.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case SMS_CODE: {
                // Both entries must be granted, matching the order of the request array; a denial
                // of either shows a toast and skips the recharge.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Utils.cardRecharge(this, networkType);
                } else
                    Utils.showToast(this, "Permissions are required to use this functionality.");
                return;
            }
            // Same check as above; on success, the balance check runs for the current networkType.
            case SMS_BALANCE: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Utils.checkBal(this, networkType);
                } else
                    Utils.showToast(this, "Permissions are required to use this functionality.");
                return;
            }

            case SHARE_BALANCE: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Utils.shareBalDialog(this, networkType);
                } else
                    Utils.showToast(this, "Permissions are required to use this functionality.");
                return;
            }


        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call and resumed in onResume, so it does not
        // keep loading while the screen is hidden; onDestroy releases it.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adView.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}
