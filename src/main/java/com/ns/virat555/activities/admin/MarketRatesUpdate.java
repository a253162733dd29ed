/*
 * Lists the entries under "rates" and lets an admin change a market's two rates.
 * fetchDataFromFirebase keeps a live listener. It rebuilds ratesItemList from each child's
 * openTime, firstRate and secondRate, adds each child key to dbUniquekey, and stores each child's
 * percentage in the "virat555" preferences under its openTime. When the adapter reports an edit,
 * onRateItemClick computes a percentage from the two rates through PercentageCalculator, and if
 * the result is a number it writes both rates and the percentage back under the given key.
 * onRateItemClick uses ratesRef, so fetchDataFromFirebase must have run first.
 */
package com.ns.virat555.activities.admin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.RatesAdapterUpdate;
import com.ns.virat555.models.RatesItem;
import com.ns.virat555.utils.PercentageCalculator;

import java.util.ArrayList;
import java.util.List;

public class MarketRatesUpdate extends AppCompatActivity implements RatesAdapterUpdate.RatesItemClickListener{

    Toolbar toolbar;
    /**
     * Child keys in the order they are read, added on every data change.
     */
    private List<String> dbUniquekey;
    private RecyclerView recyclerView;
    private RatesAdapterUpdate ratesAdapter;
    private List<RatesItem> ratesItemList;
    DatabaseReference ratesRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_rates_update);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initcomponents();
        clicklistners();
        recyclerviewinit();
        fetchDataFromFirebase();

    }

    private void recyclerviewinit() {
        recyclerView = findViewById(R.id.recyclerView);
        ratesItemList = new ArrayList<>();
        ratesAdapter = new RatesAdapterUpdate(ratesItemList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(ratesAdapter);
    }

    private void clicklistners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initcomponents() {
        toolbar = findViewById(R.id.toolbar);
        dbUniquekey = new ArrayList<>();
    }

    private void fetchDataFromFirebase() {
        ratesRef = FirebaseDatabase.getInstance().getReference().child("rates");

        ratesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clear the existing list
                ratesItemList.clear();
                try {
                    // Iterate over the dataSnapshot and populate the list
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String key = snapshot.getKey();
                        dbUniquekey.add(key);

                        String openTime = snapshot.child("openTime").getValue(String.class);
                        String firstRate = snapshot.child("firstRate").getValue(String.class);
                        String secondRate = snapshot.child("secondRate").getValue(String.class);
                        // percentage only goes into the preferences cache; RatesItem receives just
                        // the time and the two rates.
                        String percentage = snapshot.child("percentage").getValue(String.class);

                        RatesItem ratesItem = new RatesItem(openTime, firstRate, secondRate);
                        ratesItemList.add(ratesItem);
                        // Each child gets its own editor, and apply() saves in the background.
                        // Children that share an openTime share one preference key, so the one
                        // read last wins.
                        SharedPreferences sharedPref = getSharedPreferences("virat555", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString(openTime, percentage);
                        editor.apply();
                    }
                } catch (Exception e) {
                    // After an exception the loop stops, but the adapter is still notified below,
                    // so the list shows the children read before the failure.
                    e.printStackTrace();
                }
                // Notify the adapter that the data set has changed
                ratesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onRateItemClick(String position, String firstrate, String secondrate) {
        try{
            // The rates go in as second rate first, then first rate; the result is checked for NaN
            // before anything is written.
            double per = PercentageCalculator.calculatePercentageDifference(secondrate,firstrate);
            // The string form of per goes through removeDecimalData before it is logged and
            // stored.
            String percentage = PercentageCalculator.removeDecimalData(String.valueOf(per));
            Log.d("PERCENTAGE",percentage);
            // A NaN result leaves the database unchanged and shows the invalid-input toast. An
            // exception from the calculator is caught below and shows no toast.
            if(!Double.isNaN(per)){
                // position is used as the child key under "rates", the same key the listener
                // reads, so these writes also trigger a reload of the list.
                DatabaseReference rateRef = ratesRef.child(position);
                rateRef.child("firstRate").setValue(firstrate);
                rateRef.child("secondRate").setValue(secondrate);
                rateRef.child("percentage").setValue(percentage);
                Toast.makeText(this, "Rate Changed Successflly", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "Failed try again, INVALID INPUT", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
