package com.elbebex.allmobilenetworkpackages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers shared by the screens' tests.
 */
class Screens {

    static void grantSmsAndCall() {
        // Permissions are granted on the application, so every activity's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_SMS, android.Manifest.permission.CALL_PHONE);
    }

    static AlertDialog latestDialog() {
        // Throws ClassCastException if the newest dialog is not a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the newest dialog, as a person does, and lets its handler run. */
    static void press(int button) {
        latestDialog().getButton(button).performClick();
        // AlertDialog hands the click to its listener through the main looper. Without idle(), the
        // listener has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertDialled(Activity activity, String code) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Encodes the same way as Utils.dial, so '#' compares as %23.
        assertEquals(Uri.parse("tel:" + Uri.encode(code)), call.getData());
    }

    /** The text of the intent that the chooser started by the activity offers. */
    static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }
}
