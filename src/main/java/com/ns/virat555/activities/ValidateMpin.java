/*
 * Covers the screen until the user types the MPIN kept in the "virat555" preferences; a match
 * finishes this activity and uncovers what lies beneath. Forgot MPIN opens CreateMpin on top, and
 * after a new MPIN is saved the user comes back here to enter it.
 */
package com.ns.virat555.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ns.virat555.R;

/**
 * Stands in front of Home until the stored MPIN is entered; Back leaves the app instead of uncovering Home.
 */
public class ValidateMpin extends AppCompatActivity {
    EditText edtxt_mpin;
    Button btn_submit;
    TextView forgot_mpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_mpin);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        edtxt_mpin = findViewById(R.id.edtxt_mpin);
        btn_submit = findViewById(R.id.btn_submit);
        forgot_mpin = findViewById(R.id.forgot_mpin);
        btn_submit.setOnClickListener(view -> {
            String stored = getSharedPreferences("virat555", MODE_PRIVATE).getString("mpin", "");
            // With no MPIN stored the default is empty, and the isEmpty test then fails every
            // entry instead of letting an empty one pass.
            if (!stored.isEmpty() && stored.equals(edtxt_mpin.getText().toString().trim())) {
                finish();
            } else {
                Toast.makeText(this, "Wrong MPIN", Toast.LENGTH_SHORT).show();
            }
        });
        forgot_mpin.setOnClickListener(view -> {
            Intent intent = new Intent(ValidateMpin.this, CreateMpin.class);
            intent.putExtra("forgot_mpin", "forgot_mpin");
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the task, so Home is closed
        // as well.
        finishAffinity();
    }
}
