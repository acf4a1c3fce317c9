/*
 * Holds static helpers that the screens call with a network number 1 to 5 and, for titles, a
 * service type 1 to 5. Both numbers become array indexes, and out-of-range values fall back to the
 * first network and to the fourth service. The balance, recharge and share-balance helpers each
 * end in dial, which places a call to a code built from a per-network prefix. The last two first
 * collect input in an AlertDialog inflated from one shared layout, and they dial only when the
 * fields are not blank. The other helpers build a pressed-state background, show short toasts, and
 * open the share chooser and the exit confirmation.
 */
package com.elbebex.allmobilenetworkpackages;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Shared helpers of the screens: button backgrounds, toasts, titles, the share and exit dialogs,
 * and the balance, recharge and share-balance codes dialled for each network.
 */
public class Utils {

    // Indexed by network - 1: 1 mobilink, 2 telenor, 3 ufone, 4 warid, 5 zong.
    private static final String[] NETWORKS = {"Mobilink", "Telenor", "Ufone", "Warid", "Zong"};
    // Indexed by service type - 1, as SA_2506 opens SA_3506.
    private static final String[] SERVICES = {"Call", "SMS", "Internet", "Other", "Offers"};
    /**
     * Dialled as is, with no further digits, and indexed through network() like the other
     * per-network tables.
     */
    private static final String[] BALANCE = {"*111#", "*444#", "*124#", "*100#", "*222#"};
    // Followed by the card number and '#'.
    private static final String[] RECHARGE = {"*123*", "*555*", "*123*", "*123*", "*101*"};
    // Followed by the receiver's number, '*', the amount and '#'.
    private static final String[] SHARE_BALANCE = {"*100*", "*1*1*", "*828*", "*100*", "*100*"};

    /**
     * The first color normally, the second while pressed.
     */
    public static Drawable selectorBackgroundColor(Context context, int normal, int pressed) {
        // A StateListDrawable uses the first entry whose states match the view, so the pressed
        // entry has to be added before the catch-all.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        // An empty state set matches every state. If it came first, it would shadow the pressed
        // color.
        states.addState(new int[]{}, new ColorDrawable(normal));
        return states;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unknown numbers fall back as SA_3506.loadPackages does: network 1 and service type 4.
     */
    public static String getTitle(int packageType, int operatorType) {
        // For example, getTitle(2, 2) joins NETWORKS[1] with "SMS". getTitle(9, 9) takes index 0
        // and SERVICES[3], giving the first network's name followed by " Other Packages".
        String service = (packageType >= 1 && packageType <= 5) ? SERVICES[packageType - 1] : SERVICES[3];
        return NETWORKS[network(operatorType)] + " " + service + " Packages";
    }

    /**
     * Shares the app's name and store link, in the words of SA_3506's package share.
     */
    public static void shareDialogBox(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String text = "Download " + activity.getString(R.string.app_name) + " and Enjoy.\n"
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system show the app picker on every share, and the tests read
        // the shared text back out of that chooser intent.
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public static void exitDialogBox(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The callers have checked CALL_PHONE first.
     */
    public static void checkBal(Activity activity, int networkType) {
        // For network 2 this dials BALANCE[1], "*444#". Any number outside 1 to 5 dials
        // BALANCE[0].
        dial(activity, BALANCE[network(networkType)]);
    }

    public static void cardRecharge(final Activity activity, int networkType) {
        // Captured as final for the click listener. For network 3 and card 12345678 the dialled
        // code is "*123*12345678#".
        final String prefix = RECHARGE[network(networkType)];
        View fields = activity.getLayoutInflater().inflate(R.layout.dialog_fields, null);
        final EditText card = fields.findViewById(R.id.etNumber);
        card.setHint("Scratch card number");
        // The layout is shared with shareBalDialog, and recharge needs only the number field, so
        // the amount field is hidden.
        fields.findViewById(R.id.etAmount).setVisibility(View.GONE);
        new AlertDialog.Builder(activity)
                .setTitle("Recharge")
                .setView(fields)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String number = card.getText().toString().trim();
                        // Because of the trim, a blank or whitespace-only entry shows the toast
                        // and dials nothing. The dialog still closes, so the user must open it
                        // again.
                        if (number.isEmpty()) {
                            showToast(activity, "Please enter the card number.");
                        } else {
                            dial(activity, prefix + number + "#");
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void shareBalDialog(final Activity activity, int networkType) {
        final String prefix = SHARE_BALANCE[network(networkType)];
        View fields = activity.getLayoutInflater().inflate(R.layout.dialog_fields, null);
        final EditText mobile = fields.findViewById(R.id.etNumber);
        final EditText amount = fields.findViewById(R.id.etAmount);
        new AlertDialog.Builder(activity)
                .setTitle("Share Balance")
                .setView(fields)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String number = mobile.getText().toString().trim();
                        String value = amount.getText().toString().trim();
                        if (number.isEmpty() || value.isEmpty()) {
                            showToast(activity, "Please enter the mobile number and the amount.");
                        } else {
                            // For network 2 with 03001234567 and 50, this builds
                            // "*1*1*03001234567*50#".
                            dial(activity, prefix + number + "*" + value + "#");
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Unknown networks use Mobilink's codes, as SA_2506 falls back to Mobilink.
     */
    private static int network(int networkType) {
        // Network 3 maps to index 2. Zero, negatives and anything above 5 map to 0.
        return (networkType >= 1 && networkType <= 5) ? networkType - 1 : 0;
    }

    private static void dial(Activity activity, String code) {
        // Uri.encode turns '#' into %23. Without it, the '#' and everything after it would be
        // parsed as a URI fragment rather than dialled. ACTION_CALL places the call at once, which
        // is why CALL_PHONE must already be granted.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code))));
    }
}
