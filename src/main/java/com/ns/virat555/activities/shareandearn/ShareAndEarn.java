package com.ns.virat555.activities.shareandearn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.FirebaseDataAdapter;
import com.ns.virat555.models.FirebaseData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the logged-in user's referral entries and shows their summed amount, rounded, as the
 * wallet total.
 */
public class ShareAndEarn extends AppCompatActivity {

    private RecyclerView recyclerView;
    private FirebaseDataAdapter adapter;
    private List<FirebaseData> dataList;

    TextView txt_walletamount;

    private float totalAmount; // Variable to store the totalAmount
    private Query query;
    private ValueEventListener referralsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_and_earn);

        recyclerView = findViewById(R.id.recyclerViewshareandearn);

        txt_walletamount = findViewById(R.id.txt_walletamount);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Initialize data list and adapter
        dataList = new ArrayList<>();
        adapter = new FirebaseDataAdapter(dataList);
        recyclerView.setAdapter(adapter);

        // Firebase Realtime Database reference "users"
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child("users");

        // Mobile number of the logged-in user, as stored in SharedPreferences
        String storedMobileNumber = retrieveMobileNumberFromSharedPreferences();

        // Construct a query that retrieves the user node with the specified mobile number
        query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(storedMobileNumber);

        // Listen for data changes under the query (user node with the specified mobile number),
        // until onDestroy
        referralsListener = query.addValueEventListener(new ValueEventListener() {
            // Firebase calls this on the first load and again on every change under the matched
            // node, so the total and the list are rebuilt from zero each time rather than added
            // to.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Reset the total amount before recalculating it
                totalAmount = 0.0f;

                // Clear the existing data list before updating RecyclerView
                if (dataList != null) {
                    dataList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged(); // Notify adapter about the change in the data
                    }
                }

                // Check if the specified mobile number user node exists
                if (dataSnapshot.exists()) {
                    // Iterate through the child nodes under the user node
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        // If several user nodes share the same mobile number, all of them match,
                        // and their referrals are appended to one list and one total.
                        String unique_key = userSnapshot.getKey(); // Get the unique key for each user node
                        Log.d("unique_key", unique_key);
                        Log.d("unique_key", userSnapshot.toString());

                        // The key must be spelled "refrels" exactly as stored, or every user falls
                        // into the "not in the expected format" branch.
                        Object refrelsValue = userSnapshot.child("refrels").getValue();
                        Log.d("unique_key", String.valueOf(refrelsValue));

                        // Iterate through the child nodes under each unique key
                        if (refrelsValue instanceof Map) {
                            // Firebase returns a nested object as a map keyed by child name, so
                            // each value here is one referral entry.
                            Map<String, Object> data = (Map<String, Object>) refrelsValue;

                            // Convert 'data' map to a JSONObject
                            JSONObject refrelsData = new JSONObject(data);

                            // Log refrelsData as a string
                            Log.d("unique_key_json_object", refrelsData.toString());
                            // Iterate through the referral entries
                            Iterator<String> keys = refrelsData.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                try {
                                    // Each entry must hold mob_number, amount and time_stamp. A
                                    // missing key throws JSONException, and the rest of that entry
                                    // is skipped.
                                    JSONObject refrelDetails = refrelsData.getJSONObject(key);

                                    String mobileNumber = refrelDetails.getString("mob_number");
                                    String amountValue = refrelDetails.getString("amount");

                                    // The amount must parse as a float, such as "50" or "12.5".
                                    float amountFloat = Float.parseFloat(amountValue);

                                    // Add the amount to the total amount
                                    totalAmount += amountFloat;

                                    // Get the "time_stamp" value from the refrelDetails object
                                    String timeStampValue = refrelDetails.getString("time_stamp");

                                    // An entry missing only time_stamp has already been added to
                                    // totalAmount above but never reaches the list.
                                    dataList.add(new FirebaseData(amountValue, mobileNumber, timeStampValue));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Update the text view with the total amount after the loop
                            if (String.valueOf(totalAmount) != null) {
                                // Math.round turns the float into a whole number: referrals of
                                // 12.5 and 10 sum to 22.5 and show as "23 ₹".
                                txt_walletamount.setText(String.valueOf(Math.round(totalAmount)) + " ₹");

                            }
                            // Notify the adapter that the data has changed
                            adapter.notifyDataSetChanged();
                        } else {
                            // Handle the case when the data is not in the expected format.
                            System.out.println("Data is not in the expected format.");
                        }
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Handle errors if any
                Log.e("FirebaseError", "Error fetching data", databaseError.toException());
            }
        });


    }
    @Override
    protected void onDestroy() {
        query.removeEventListener(referralsListener);
        super.onDestroy();
    }

    /**
     * Returns null if no mobile number has been saved under this file name and key.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }
}
