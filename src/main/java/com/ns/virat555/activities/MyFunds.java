/*
 * Shows the signed-in user's wallet balance and keeps it current. It finds the user under users by
 * matching userdetails/mobileNumber against the number saved in the "virat555" preferences. It
 * then writes funds/totalAmount into the wallet text. The listener stays attached, so later
 * changes to the matching user also show on screen.
 */
package com.ns.virat555.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;

public class MyFunds extends AppCompatActivity {
    DatabaseReference usersRef;
    TextView txt_walletamount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_funds);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        usersRef = FirebaseDatabase.getInstance().getReference().child("users");
        // Has to be bound before retrivedatabyuser, because the callback writes into this view.
        txt_walletamount = findViewById(R.id.txt_walletamount_myfunds);
        retrivedatabyuser();
    }

    public void retrivedatabyuser() {
        String mobileNumberToQuery = retrieveMobileNumberFromSharedPreferences();

        usersRef = FirebaseDatabase.getInstance().getReference().child("users");
        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(mobileNumberToQuery);
        // addValueEventListener fires with the current matches and again on every change to them.
        // Each call to this method adds one more listener.
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    // Data with the specified mobile number exists
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        try {
                            // Retrieve user details from userdetails
                            DataSnapshot userdetailsSnapshot = userSnapshot.child("userdetails");
                            String name = userdetailsSnapshot.child("name").getValue(String.class);
                            // Retrieve fund details from funds
                            DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                            // If totalAmount is missing, getValue returns null and unboxing it
                            // into int throws. The catch skips that user without changing the
                            // text.
                            int totalAmount = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            txt_walletamount.setText(String.valueOf(totalAmount));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        // Returns null when no number has been saved.
        return sharedPreferences.getString("mobileNumber", null);
    }
}
