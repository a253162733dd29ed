/*
 * Signs the user in by mobile number and password. If the device already holds a mobile number in
 * its preferences, onCreate sends the user straight to Home. Otherwise login queries users for
 * nodes whose userdetails/mobileNumber equals the typed number and compares the typed password
 * with each node's stored one. The first match writes name, number and password to the "virat555"
 * preferences, which later screens read to find the user again, and then opens Home.
 */
package com.ns.virat555.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.utils.UserUtil;

/**
 * The launcher. A number already stored in "virat555" goes straight on to Home; otherwise the number
 * and password are checked against users/{key}/userdetails.
 */
public class Login extends AppCompatActivity {
    EditText edtxt_mobilenumber, edtxt_password;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a signed-in user never sees this layout.
        if (UserUtil.retrieveMobileNumberFromSharedPreferences(this) != null) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initcomponents();
        btn_login.setOnClickListener(view -> login());
    }

    private void initcomponents() {
        edtxt_mobilenumber = findViewById(R.id.edtxt_mobilenumber);
        edtxt_password = findViewById(R.id.edtxt_password);
        btn_login = findViewById(R.id.btn_login);
    }

    private void login() {
        String mobileNumber = edtxt_mobilenumber.getText().toString().trim();
        // The password is not trimmed, unlike the number, so leading or trailing spaces must match
        // the stored value exactly.
        String password = edtxt_password.getText().toString();
        if (mobileNumber.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Enter mobile number and password", Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseDatabase.getInstance().getReference().child("users")
                .orderByChild("userdetails/mobileNumber").equalTo(mobileNumber)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // An empty result, or a wrong password on every match, falls through to
                        // the error toast; on success the return below skips that toast.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                            DataSnapshot userdetails = userSnapshot.child("userdetails");
                            // Calling equals on the typed value means a missing stored password,
                            // which reads as null, simply never matches.
                            if (password.equals(userdetails.child("password").getValue(String.class))) {
                                SharedPreferences.Editor editor = getSharedPreferences("virat555", MODE_PRIVATE).edit();
                                editor.putString("name", userdetails.child("name").getValue(String.class));
                                // The typed number is stored, and it is the value the other
                                // screens use when they query users.
                                editor.putString("mobileNumber", mobileNumber);
                                editor.putString("password", password);
                                editor.apply();
                                openHome();
                                return;
                            }
                        }
                        Toast.makeText(Login.this, "Wrong mobile number or password", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(Login.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openHome() {
        startActivity(new Intent(this, Home.class));
        // finish removes Login from the back stack, so Back from Home does not return here.
        finish();
    }
}
