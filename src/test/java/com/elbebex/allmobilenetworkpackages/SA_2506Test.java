/*
 * Opens the network screen for chosen network numbers and checks the logo, plus the balance,
 * recharge and share-balance actions down to the exact call intent. Most tests grant READ_SMS and
 * CALL_PHONE first, so a click dials at once. The last test leaves them out and drives the
 * explanation dialog, the permission request and both kinds of result by hand.
 */
package com.elbebex.allmobilenetworkpackages;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SA_2506Test {
    /**
     * The order must match the order of the request, because assertArrayEquals compares by
     * position and the results are passed in that same order.
     */
    private static final String[] SMS_AND_CALL = {
            android.Manifest.permission.READ_SMS, android.Manifest.permission.CALL_PHONE};

    private static SA_2506 open(int network) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SA_2506.class)
                .putExtra(SA_2506.NT, network);
        // setup() runs create, start and resume, so the views and their click listeners exist when
        // this returns.
        return Robolectric.buildActivity(SA_2506.class, intent).setup().get();
    }

    @Test
    public void showsTheLogoOfItsNetwork() {
        // Network 9 is outside 1 to 5, so it is expected to fall back to the first network's logo.
        int[][] logos = {{1, R.drawable.ic_jazz}, {2, R.drawable.ic_telenor}, {3, R.drawable.ic_ufone},
                {4, R.drawable.ic_warid}, {5, R.drawable.ic_zong}, {9, R.drawable.ic_jazz}};
        for (int[] logo : logos) {
            ImageView view = (ImageView) open(logo[0]).findViewById(R.id.ivLogo);
            assertEquals(logo[1], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void balanceDialsTheNetworksCode() {
        // Granting before open means the click dials directly, with no explanation dialog.
        Screens.grantSmsAndCall();
        SA_2506 screen = open(2);
        screen.findViewById(R.id.butBal).performClick();
        Screens.assertDialled(screen, "*444#");
    }

    @Test
    public void rechargeDialsTheCardNumberAndRefusesAnEmptyOne() {
        Screens.grantSmsAndCall();
        SA_2506 screen = open(3);
        screen.findViewById(R.id.butRecharge).performClick();
        // The card field is still empty, so OK must only toast. The null check below proves that
        // nothing was started.
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter the card number.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The first dialog closed on OK, so a second click opens a new one, and latestDialog now
        // returns it.
        screen.findViewById(R.id.butRecharge).performClick();
        ((EditText) Screens.latestDialog().findViewById(R.id.etNumber)).setText("12345678");
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        // Network 3 uses the recharge prefix "*123*", followed by the card and '#'.
        Screens.assertDialled(screen, "*123*12345678#");
    }

    @Test
    public void shareBalanceDialsTheNumberAndAmount() {
        Screens.grantSmsAndCall();
        SA_2506 screen = open(2);
        screen.findViewById(R.id.shareBal).performClick();
        ((EditText) Screens.latestDialog().findViewById(R.id.etNumber)).setText("03001234567");
        ((EditText) Screens.latestDialog().findViewById(R.id.etAmount)).setText("50");
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        // Network 2 uses the share prefix "*1*1*", then the number, '*', the amount and '#'.
        Screens.assertDialled(screen, "*1*1*03001234567*50#");
    }

    @Test
    public void withoutPermissionsBalanceExplainsAsksAndDialsOnlyOnceGranted() {
        SA_2506 screen = open(5);
        // With no permissions granted, the click shows an explanation dialog first. Its positive
        // button sends the request.
        screen.findViewById(R.id.butBal).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(SMS_AND_CALL, request.requestedPermissions);
        // Clears anything started so far, so the next null check sees only what the denied result
        // starts.
        shadowOf(screen).clearNextStartedActivities();

        // One denied permission is enough to refuse. The request code is reused from the real
        // request so the screen treats this as its own result.
        screen.onRequestPermissionsResult(request.requestCode, SMS_AND_CALL,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions are required to use this functionality.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.onRequestPermissionsResult(request.requestCode, SMS_AND_CALL,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once both are granted, the pending balance check runs and dials network 5's code.
        Screens.assertDialled(screen, "*222#");
    }
}
