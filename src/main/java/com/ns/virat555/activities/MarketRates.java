/*
 * Lists market rates read live from the rates node. Each child becomes a RatesItem of openTime,
 * firstRate and secondRate for the RecyclerView. Its percentage value is also saved in the
 * "virat555" preferences, with the openTime string as the key. onCreate must build the list and
 * adapter before fetchDataFromFirebase, because the listener clears and refills that list and then
 * notifies that adapter.
 */
package com.ns.virat555.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.ns.virat555.adapters.RatesAdapter;
import com.ns.virat555.models.RatesItem;

import java.util.ArrayList;
import java.util.List;

public class MarketRates extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RatesAdapter ratesAdapter;
    private List<RatesItem> ratesItemList;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_rates);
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

        // Initialize data
        ratesItemList = new ArrayList<>();

        // Initialize adapter
        ratesAdapter = new RatesAdapter(ratesItemList);

        // Set up RecyclerView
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
    }
    private void fetchDataFromFirebase() {
        DatabaseReference ratesRef = FirebaseDatabase.getInstance().getReference().child("rates");

        // The listener fires once with the current data and again after every change under rates,
        // and each time it rebuilds the whole list.
        ratesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first stops a repeat callback from adding duplicates of the previous
                // rows.
                ratesItemList.clear(); // Clear existing data
                try {
                    // An exception in any child ends the loop early. Rows added before it are
                    // still shown, and the children after it are skipped.
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String openTime = snapshot.child("openTime").getValue(String.class);
                        String firstRate = snapshot.child("firstRate").getValue(String.class);
                        String secondRate = snapshot.child("secondRate").getValue(String.class);
                        String percentage = snapshot.child("percentage").getValue(String.class);

                        // percentage is not part of RatesItem; it is stored only in the
                        // preferences.
                        RatesItem ratesItem = new RatesItem(openTime, firstRate, secondRate);
                        ratesItemList.add(ratesItem);

                        // Store percentage in SharedPreferences
                        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(openTime, percentage);
                        editor.apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a caught exception, so the list shows whatever was rebuilt.
                ratesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }
}
