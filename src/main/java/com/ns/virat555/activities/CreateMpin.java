/*
 * Asks for a new MPIN, stores it in the app's private preferences in place of any earlier one, and
 * closes. Only blank input is refused; anything else is saved as typed, after trimming.
 */
package com.ns.virat555.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ns.virat555.R;

/**
 * Saves a new MPIN under "mpin" in "virat555"; Home asks for it through ValidateMpin on its next start.
 */
public class CreateMpin extends AppCompatActivity {
    EditText edtxt_mpin;
    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mpin);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        edtxt_mpin = findViewById(R.id.edtxt_mpin);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(view -> {
            String mpin = edtxt_mpin.getText().toString().trim();
            if (mpin.isEmpty()) {
                Toast.makeText(this, "Enter an MPIN", Toast.LENGTH_SHORT).show();
                return;
            }
            // apply writes to disk in the background, but the in-memory value is updated at once,
            // so ValidateMpin reads the new MPIN right away.
            getSharedPreferences("virat555", MODE_PRIVATE).edit().putString("mpin", mpin).apply();
            Toast.makeText(this, "MPIN saved", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
