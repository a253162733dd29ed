/*
 * Shows the starline screen by inflating its layout, and holds no further logic, state or
 * listeners.
 */
package com.ns.virat555.activities.games;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ns.virat555.R;

public class Starline extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline);
    }
}
