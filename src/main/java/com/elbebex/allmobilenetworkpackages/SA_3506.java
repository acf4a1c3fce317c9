/*
 * Shows a scrollable list of mobile package entries read from a bundled JSON asset, chosen by two
 * intent extras. operatorType picks the asset file and the toolbar colour, and packageType picks
 * which array in that file is used. loadPackages parses each array element into a Dto with Gson,
 * inserts an image-only entry at index 4, and hands the list to PAdapter. Each row has a share
 * button and an activate button. Activating stores the row's code in mCode, then either calls
 * activatePackage at once or goes through a dialog and a runtime permission request, whose result
 * callback calls it. mCode is written to the saved state and restored in onCreate.
 */
package com.elbebex.allmobilenetworkpackages;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SA_3506 extends AppCompatActivity {
    static {
        // The library must be loaded before any native method below is called. The first such call
        // happens in onCreate through loadPackages.
        System.loadLibrary("native-lib");
    }
    /**
     * Intent extra key read in onCreate as the package type; a missing extra gives 1.
     */
    public static final String TP = "TP";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    private static final int SMS_CODE = 745;
    private RecyclerView recyclerView;
    private PAdapter pAdapter;
    Context context;
    /**
     * Activation code of the last tapped row; it stays empty until a tap, which is also the
     * default when it is restored from a Bundle without the key.
     */
    String mCode = "";
    /**
     * Read by the adapter at bind and share time: value 4 hides llOther and shortens the shared
     * text.
     */
    int packageType = 1;
    AdView adView;
Toolbar topLine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_3);
        context=this;
        // Restores a code saved in onSaveInstanceState, so an activation started before recreation
        // can still finish.
        if (savedInstanceState != null) {
            mCode = savedInstanceState.getString("mCode", "");
        }
        adView = (AdView)findViewById(R.id.adView);
        AdUtils.loadBannerAd(adView,context);
        AdUtils.loadInterstitialAd(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Stored in the field before any binding happens, because onBindViewHolder and share read
        // it later.
        packageType = getIntent().getIntExtra(TP, 1);
        int operatorType = getIntent().getIntExtra(SA_2506.NT, 1);
        topLine = (Toolbar) findViewById(R.id.topLine);
        String title = Utils.getTitle(packageType,operatorType);
        topLine.setTitle(title);
        setSupportActionBar(topLine);
        // getSupportActionBar is only non-null after setSupportActionBar above; the home arrow it
        // enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        topLine.setTitleTextColor(ContextCompat.getColor(this, R.color.White));
        // This must run after topLine is assigned, because loadPackages sets its background colour.
        loadPackages(packageType,operatorType);
    }

    /**
     * Builds a new adapter over the list and attaches it; the pAdapter field is kept so
     * onRequestPermissionsResult can call activatePackage on it.
     */
    private void showPackages(List<Dto> list) {
        pAdapter = new PAdapter(list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(pAdapter);
        pAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this activity instead of navigating to a parent; the item is still
        // passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps operatorType 1 to 6 to a one-letter asset name and a toolbar colour, and any other
     * value falls back to the mapping for 1; for example, 3 gives "u", so the file read is the
     * native folder name plus "/u.json". Value 6 reuses the colour of 1 but reads its own file
     * "o".
     */
    private void loadPackages(int packageType,int operatorType) {
        try {
            String path;
            if (operatorType==1){
                path="m";
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.mobilink));
            }
            else if (operatorType==2){
                path="t";
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.telenor));
            }
            else if (operatorType==3){
                path="u";
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.ufone));
            }
            else if (operatorType==4){
                path="w";
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.warid));
            }
            else if (operatorType==5){
                path="z";
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.zong));
            }
            else if (operatorType==6){
                path="o";
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.mobilink));
            }
            else {
                path="m";
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.mobilink));
            }
            // The folder part of the asset path comes from native code; only the file letter is
            // chosen here.
            InputStream is = getAssets().open(stringFromJNI1() + "/" + path + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded with the charset name returned by the native FMT method.
            String json = new String(buffer, FMT());
            JSONObject obj = new JSONObject(json);
            JSONArray packageArray;
            // packageType 1 to 5 each select the array under the matching native key, and any
            // other value reads the same array as 4.
            if (packageType == 1) {
                packageArray = obj.getJSONArray(A1());
            } else if (packageType == 2) {
                packageArray = obj.getJSONArray(A2());
            } else if (packageType == 3) {
                packageArray = obj.getJSONArray(A3());
            } else if (packageType == 4) {
                packageArray = obj.getJSONArray(A4());
            } else if (packageType == 5) {
                packageArray = obj.getJSONArray(A5());
            } else {
                packageArray = obj.getJSONArray(A4());
            }
            List<Dto> list = new ArrayList<>();
            // Each element is turned back into JSON text and mapped into a fresh Dto by Gson, so
            // fields missing in the JSON stay at Dto's defaults.
            for (int i = 0; i < packageArray.length(); i++) {
                list.add(new Gson().fromJson(packageArray.get(i).toString(), Dto.class));
            }
            // Placeholder entry shown as the "more apps" banner at position 4
            Dto dto = new Dto();
            dto.setDrawable(R.drawable.more_apps);
            // Inserting at index 4 shifts the fifth parsed entry and later ones up by one: with 10
            // parsed entries the list grows to 11 and the old index 4 moves to 5. The call needs
            // at least four parsed entries, or it throws IndexOutOfBoundsException.
            list.add(4, dto);
            showPackages(list);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Implemented in native-lib. loadPackages uses this method's result as the asset folder, FMT's
     * as the charset name, and A1 to A5 as the JSON array keys.
     */
    public native String stringFromJNI1();

    public native String FMT();

    public native String A1();

    public native String A2();

    public native String A3();

    public native String A4();

    public native String A5();

    /**
     * The dialog cannot be cancelled, so OK is the only way out. With makeSystemRequest false it
     * only explains; the one call shown passes true.
     */
    public void showRequestPermissionsInfoAlertDialog(final boolean makeSystemRequest) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.permission_title));
        alertDialog.setMessage(getString(R.string.sms_call));
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (makeSystemRequest) {
                            requestReadAndSendSmsPermission();
                        }
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Both permissions are requested together; the result arrives in onRequestPermissionsResult
     * under SMS_CODE, with grantResults in this same order.
     */
    private void requestReadAndSendSmsPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_SMS,Manifest.permission.CALL_PHONE}, SMS_CODE
        );
    }

    /**
     * True only when both permissions are held; if either is missing, the activate button shows
     * the explanation dialog instead.
     */
    public boolean isSmsPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case SMS_CODE: {
                // Index 0 is READ_SMS and index 1 is CALL_PHONE, matching the request order, and
                // both must be granted. An empty result array skips activation.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // activatePackage reads the code saved in mCode when the button was tapped. The
                    // field is kept in the saved state, so it outlives a recreation during the
                    // permission round trip.
                    pAdapter.activatePackage();
                }
            }
        }
    }

    /**
     * An inner class, so it reads the activity's packageType and mCode and starts activities
     * through it. It keeps the list reference it is given, including the entry at index 4.
     */
    public class PAdapter extends RecyclerView.Adapter<PAdapter.ViewHolder> {
        private List<Dto> mDataset;
        public PAdapter(List<Dto> myDataset) {
            mDataset = myDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public PAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
            // Create a new view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item, parent, false);
            // Every row, including the image entry, is inflated from the same layout, so binding
            // switches between the two forms by visibility.
            return new PAdapter.ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(PAdapter.ViewHolder holder, final int position) {
            // Position 4 is the placeholder entry inserted in loadPackages. Its Dto has only a
            // drawable set, so its text fields must never be bound here.
            if (position == 4) {
                holder.ivbg.setImageResource(R.drawable.more_apps);
                holder.llMain.setVisibility(View.GONE);
                holder.ivbg.setVisibility(View.VISIBLE);
                // Opens a store search page through ACTION_VIEW, handled by whatever app claims
                // the URL.
                holder.ivbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/search?q=pub:Sample Publisher")));
                    }
                });
            } else {
                // Rows are recycled, so every visibility must be set on each bind. Without the
                // explicit VISIBLE calls, a row reused from position 4 would keep llMain hidden.
                if(packageType==4){
                    holder.llOther.setVisibility(View.GONE);
                }else {
                    holder.llOther.setVisibility(View.VISIBLE);
                }
                holder.ivbg.setVisibility(View.GONE);
                holder.llMain.setVisibility(View.VISIBLE);
                holder.tvName.setText(mDataset.get(position).getName());
                holder.tvDesc.setText(mDataset.get(position).getDesc());
                holder.tvAct.setText(mDataset.get(position).getAct_code());
                holder.tvVolume.setText(mDataset.get(position).getVolume());
                holder.tvVal.setText(mDataset.get(position).getValidity());
                holder.tvCharge.setText(mDataset.get(position).getCharges());
                // View.setBackground exists only from API 16; on older devices the buttons keep
                // the layout's backgrounds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.btnAct.setBackground(Utils.selectorBackgroundColor(SA_3506.this, ContextCompat.getColor(SA_3506.this, R.color.green), ContextCompat.getColor(SA_3506.this, R.color.background_color)));
                    holder.share.setBackground(Utils.selectorBackgroundColor(SA_3506.this, ContextCompat.getColor(SA_3506.this, R.color.share), ContextCompat.getColor(SA_3506.this, R.color.background_color)));
                }

                holder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final position captured at bind time picks the Dto, and the listener
                        // is replaced on every bind so it follows the row's current item.
                        share(mDataset.get(position));
                    }
                });

                    holder.btnAct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is kept on the activity rather than passed along, so
                            // activatePackage can still reach it after the permission dialog and
                            // the system result callback.
                            mCode = mDataset.get(position).getAct_code();
                            if(isSmsPermissionGranted()) {
                                activatePackage();
                            } else {
                                showRequestPermissionsInfoAlertDialog(true);
                            }
                        }
                    });

            }
        }

        // Codes without '*' or '#' are "body-recipient" SMS codes; the rest are dialed as USSD
        public void activatePackage(){
            // A code with neither '*' nor '#' is split on '-', and it must then contain '-': a
            // code such as "ABC-1234" sends body "ABC" to recipient "1234". Anything else is
            // dialed, with Uri.encode turning '#' into "%23" so it is not read as a URI fragment.
            final String ussdCodeEnd = "#";
            final String ussdCodeIndicator = "*";
            String packageCode = mCode;
            if (!packageCode.contains(ussdCodeIndicator) && !packageCode.contains(ussdCodeEnd)){
                String[] msgData = packageCode.split("-");
                String body = msgData[0];
                String rec = msgData[1];
                Intent msg = new Intent(Intent.ACTION_VIEW);
                msg.setData(Uri.parse("smsto:"));
                msg.setType("vnd.android-dir/mms-sms");
                msg.putExtra("address", rec);
                msg.putExtra("sms_body", body);
                try {
                    // If no app handles the SMS intent, the exception comes from this first call,
                    // so Thank is not opened, the activity stays, and only the toast shows.
                    startActivity(msg);
                    startActivity(new Intent(SA_3506.this, Thank.class));
                    finish();
                    Log.i("Finished sending SMS...", "");
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(SA_3506.this,
                            "SMS faild, please try again later.", Toast.LENGTH_LONG).show();
                }
            }else {
                // ACTION_CALL needs CALL_PHONE. Both paths into this method run only after
                // isSmsPermissionGranted or a grant result confirms it.
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(packageCode)));
                startActivity(i);
            }

        }

        private void share(Dto dto) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // For packageType 4 only the name and activation code are shared; other types add
            // validity, volume and charges. The app line and the store link built from this app's
            // package name are appended after.
            String shareSubject = (packageType==4)?dto.getName()+"\nActivation Code : " + dto.getAct_code() + "\n\n":dto.getName()+"\nActivation Code : " + dto.getAct_code()+"\nValidity : " + dto.getValidity()+"\nVolume : " + dto.getVolume()+"\nCharges : " + dto.getCharges()+"\n\n";
            String app_name = "Download " + getString(R.string.app_name) + " and Enjoy.\n";
            shareSubject = shareSubject + app_name;
            shareSubject = shareSubject + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    context.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareSubject);
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The count includes the image entry at index 4.
            return mDataset.size();
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views are looked up once per holder and reused on every bind of that recycled row.
             */
            public TextView tvName, tvDesc, tvAct, tvVal, tvVolume, tvCharge;
            public Button btnAct, share;
            public ImageView ivbg;
            public LinearLayout llMain, llOther;

            public ViewHolder(View v) {
                super(v);
                tvName = v.findViewById(R.id.tvName);
                tvDesc = v.findViewById(R.id.tvDesc);
                tvAct = v.findViewById(R.id.tvAct);
                tvVal = v.findViewById(R.id.tvVal);
                tvVolume = v.findViewById(R.id.tvVolume);
                tvCharge = v.findViewById(R.id.tvCharges);
                btnAct = v.findViewById(R.id.btnAct);
                share = v.findViewById(R.id.share);
                ivbg = v.findViewById(R.id.ivbg);
                llMain = v.findViewById(R.id.llMain);
                llOther = v.findViewById(R.id.llOther);
            }
        }

    }

    @Override
    protected void onPause() {
        // The banner follows the activity lifecycle: paused here, resumed in onResume and
        // destroyed in onDestroy.
        adView.pause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        adView.resume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the tapped code across recreation, for example while the permission dialog is on
        // screen, so the grant callback can still use it.
        outState.putString("mCode", mCode);
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}
