package com.ns.virat555.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.activities.Login;

public class UserUtil {

    /**
     * Looks up users by the child path userdetails/mobileNumber. Without an index on that path,
     * the client downloads all users to filter them. If a match is found Login is opened;
     * otherwise stored preferences are cleared.
     */
    public static void checkUserExists(Context context, String mobileNumber) {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference usersRef = database.getReference("users");

        // Query the database to check if the node exists
        usersRef.orderByChild("userdetails/mobileNumber").equalTo(mobileNumber).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    if (dataSnapshot.exists()) {
                        // User node exists in the database
                        context.startActivity(new Intent(context, Login.class));

                    } else {
                        // User node does not exist in the database
                        logoutUser(context);
                    }
                } catch (Exception e) {
                    // Exceptions here are only printed; the caller is never told.
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Handle any errors that occur during the database read operation
                Log.e("Firebase", "Error checking user existence: " + databaseError.getMessage());
            }
        });
    }

    // Retrieving mobile number from SharedPreferences
    public static String retrieveMobileNumberFromSharedPreferences(Context context) {
        // Returns null when no mobile number is stored.
        SharedPreferences preferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return preferences.getString("mobileNumber", null);
    }

    /**
     * Clears every key in "virat555", including values saved by PercentageManager and
     * SharedPreferencesUtils. NEW_TASK with CLEAR_TASK empties the back stack so Back cannot
     * return to earlier screens. These flags also let a non-Activity context start Login.
     */
    public static void logoutUser(Context context) {
        // Clear the stored preferences and navigate back to the Login activity
        SharedPreferences preferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();

        Intent logoutIntent = new Intent(context, Login.class);
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(logoutIntent);
    }
}
