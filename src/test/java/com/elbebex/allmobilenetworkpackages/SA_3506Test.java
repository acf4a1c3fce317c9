/*
 * Opens the package list for chosen network and service numbers and checks it against the JSON
 * asset it is built from. The list has one row per entry plus a more-apps image row. The tests
 * also cover the toolbar title, activating USSD and SMS entries, the permission flow (including
 * recreation of the screen mid-request), sharing an entry, and the store search. row() binds
 * single rows by hand, so no layout pass is needed, and entries() reads the same asset the screen
 * loads.
 */
package com.elbebex.allmobilenetworkpackages;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SA_3506Test {
    /**
     * Asset file names under packages/, indexed by network minus 1.
     */
    private static final String[] FILES = {"m", "t", "u", "w", "z"};
    /**
     * The JSON array keys inside each asset, indexed by service type minus 1.
     */
    private static final String[] KEYS = {"call", "sms", "internet", "other", "offers"};

    /** The intent with which SA_2506 opens the list. */
    private static Intent listIntent(int network, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SA_3506.class)
                .putExtra(SA_3506.TP, type).putExtra(SA_2506.NT, network);
    }

    private static SA_3506 open(int network, int type) {
        return Robolectric.buildActivity(SA_3506.class, listIntent(network, type)).setup().get();
    }

    /** Binds one row of the list as the RecyclerView does. */
    @SuppressWarnings("unchecked")
    private static SA_3506.PAdapter.ViewHolder row(SA_3506 screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Every holder is created with view type 0. Which kind of row appears is then decided by
        // binding alone, including the more-apps row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return (SA_3506.PAdapter.ViewHolder) holder;
    }

    private static JSONArray entries(int network, int type) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open("packages/" + FILES[network - 1] + ".json")) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // stream as a single token.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JSONObject(json).getJSONArray(KEYS[type - 1]);
        }
    }

    @Test
    public void listShowsTheFilesEntriesAndMoreAppsAtFour() throws Exception {
        SA_3506 screen = open(2, 2);
        JSONArray entries = entries(2, 2);
        // The count is the number of entries plus 1, for the extra more-apps row.
        assertEquals(entries.length() + 1, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
        JSONObject first = entries.getJSONObject(0);
        SA_3506.PAdapter.ViewHolder holder = row(screen, 0);
        assertEquals(first.getString("name"), holder.tvName.getText().toString());
        assertEquals(first.getString("detail"), holder.tvDesc.getText().toString());
        // The key is spelled "activicate_code" in the asset, and the lookup uses that spelling as
        // it stands.
        assertEquals(first.getString("activicate_code"), holder.tvAct.getText().toString());
        assertEquals(first.getString("validity"), holder.tvVal.getText().toString());
        assertEquals(first.getString("volume"), holder.tvVolume.getText().toString());
        assertEquals(first.getString("charges"), holder.tvCharge.getText().toString());
        assertEquals(View.VISIBLE, holder.llOther.getVisibility());

        // Position 4 must be the more-apps row. Its text block is hidden and the more_apps image
        // is shown.
        SA_3506.PAdapter.ViewHolder moreApps = row(screen, 4);
        assertEquals(View.GONE, moreApps.llMain.getVisibility());
        assertEquals(View.VISIBLE, moreApps.ivbg.getVisibility());
        assertEquals(R.drawable.more_apps, shadowOf(moreApps.ivbg.getDrawable()).getCreatedFromResId());

        // For service type 4, the row's llOther block is expected to be hidden.
        assertEquals(View.GONE, row(open(2, 4), 0).llOther.getVisibility());
    }

    @Test
    public void everyNetworkAndServiceTypeLoads() throws Exception {
        // Covers all 25 network and type pairs, so each asset file and each of its five arrays is
        // read at least once.
        for (int network = 1; network <= 5; network++) {
            for (int type = 1; type <= 5; type++) {
                SA_3506 screen = open(network, type);
                String which = FILES[network - 1] + "/" + KEYS[type - 1];
                assertEquals(which, entries(network, type).length() + 1,
                        ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
                assertEquals(which, View.VISIBLE, row(screen, 4).ivbg.getVisibility());
            }
        }
    }

    @Test
    public void toolbarShowsTheTitleAndUpFinishes() {
        SA_3506 screen = open(2, 2);
        assertEquals("Telenor SMS Packages", ((Toolbar) screen.findViewById(R.id.topLine)).getTitle());
        // Network 9 and type 9 are both out of range, so the title falls back to the first network
        // and the "Other" service.
        assertEquals("Mobilink Other Packages", ((Toolbar) open(9, 9).findViewById(R.id.topLine)).getTitle());
        // The home item is the toolbar's up arrow, and it must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void activatingAUssdEntryDialsIt() {
        Screens.grantSmsAndCall();
        SA_3506 screen = open(1, 1);
        row(screen, 0).btnAct.performClick();
        // Row 0 of network 1, type 1 is a USSD entry, so activating it places a call to its code.
        Screens.assertDialled(screen, "*110#");
    }

    @Test
    public void activatingAnSmsEntryComposesTheSmsThenThanks() {
        Screens.grantSmsAndCall();
        SA_3506 screen = open(1, 1);
        // Row 3 of the same list is an SMS entry. Activating it opens the messaging app with
        // address 7000 and body CALL.
        row(screen, 3).btnAct.performClick();
        // The newest started activity comes first: Thank, then the SMS app.
        Intent thank = shadowOf(screen).getNextStartedActivity();
        assertEquals(Thank.class.getName(), thank.getComponent().getClassName());
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("7000", sms.getStringExtra("address"));
        assertEquals("CALL", sms.getStringExtra("sms_body"));
        // After handing off the SMS, the list screen finishes itself.
        assertTrue(screen.isFinishing());
        Thank thanks = Robolectric.buildActivity(Thank.class, thank).setup().get();
        // The Thank layout's root is the first child of the content frame. Its text must be the
        // thank_you string.
        TextView message = (TextView) ((ViewGroup) thanks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(thanks.getString(R.string.thank_you), message.getText().toString());
    }

    @Test
    public void withoutPermissionsActivationExplainsAsksThenRuns() {
        SA_3506 screen = open(1, 1);
        row(screen, 0).btnAct.performClick();
        // The positive button of the explanation dialog sends the permission request. Its code is
        // then reused for the simulated result.
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(code, new String[]{android.Manifest.permission.READ_SMS,
                android.Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.assertDialled(screen, "*110#");
    }

    @Test
    public void activationStillRunsWhenTheScreenIsRecreatedDuringThePermissionRequest() {
        ActivityController<SA_3506> controller = Robolectric.buildActivity(SA_3506.class, listIntent(1, 1)).setup();
        row(controller.get(), 3).btnAct.performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        int code = shadowOf(controller.get()).getLastRequestedPermission().requestCode;
        // Recreating the activity between request and result checks that the pending activation
        // survives, because the result reaches the new instance.
        SA_3506 screen = controller.recreate().get();
        screen.onRequestPermissionsResult(code, new String[]{android.Manifest.permission.READ_SMS,
                android.Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Even after recreation, the SMS activation still starts Thank and the message intent with
        // body CALL.
        assertEquals(Thank.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("CALL", shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void shareSendsTheEntryAndLeavesOutDetailsForOtherServices() {
        SA_3506 screen = open(1, 1);
        row(screen, 0).share.performClick();
        String text = Screens.sharedText(screen);
        // The shared text starts with the name, activation code and validity, each on its own
        // line.
        assertTrue(text, text.startsWith("Daily Call Offer\nActivation Code : *110#\nValidity : 1 Day\n"));

        SA_3506 other = open(1, 4);
        row(other, 0).share.performClick();
        text = Screens.sharedText(other);
        // For service type 4, an empty line follows the activation code and no validity line
        // appears.
        assertTrue(text, text.startsWith("Check Remaining Bundle\nActivation Code : *111#\n\n"));
        assertFalse(text, text.contains("Validity"));
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        SA_3506 screen = open(3, 3);
        row(screen, 4).ivbg.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The more-apps row opens a store search for the publisher, given as a plain http URI.
        assertEquals(Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher"), store.getData());
    }
}
