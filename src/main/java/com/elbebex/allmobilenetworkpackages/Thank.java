package com.elbebex.allmobilenetworkpackages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Thank-you screen that SA_3506 starts after handing an SMS activation to the messaging app.
 */
public class Thank extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first child of this layout's root is the thank-you text that SA_3506Test reads.
        setContentView(R.layout.thank);
    }
}
