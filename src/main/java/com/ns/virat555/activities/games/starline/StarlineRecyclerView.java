/*
 * Shows a live list of entries stored under the Firebase "starline" node in a vertical
 * RecyclerView. onCreate builds the list, hands it to the adapter, then attaches a value listener.
 * Each update empties and refills that same list object and tells the adapter to redraw. The
 * listener stays attached until onDestroy removes it.
 */
package com.ns.virat555.activities.games.starline;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.StarlineRecyclerViewAdapter;
import com.ns.virat555.models.ModelJackpotRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StarlineRecyclerView extends AppCompatActivity {

    List<ModelJackpotRecyclerView> dataList;
    StarlineRecyclerViewAdapter adapter;
    private DatabaseReference databaseReference;
    private ValueEventListener slotsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline2);

        // The order matters: the list must exist before the adapter is built on it, and the
        // adapter must exist before any listener callback calls notifyDataSetChanged.
        initcomponents();
        recyclerviewinit();
        retrieveDataFromFirebase();

    }

    private void retrieveDataFromFirebase() {

        // Initialize Firebase Database reference
        databaseReference = FirebaseDatabase.getInstance().getReference("starline");

        // Attach a ValueEventListener to retrieve data from Firebase; onDestroy removes it
        slotsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            // Runs once with the current contents and again after every change under starline,
            // each time with the whole node, which is why the list is emptied before refilling.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clear the existing data list
                dataList.clear();

                // Iterate through the retrieved data
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Retrieve each data model object from Firebase
                    ModelJackpotRecyclerView dataModel = snapshot.getValue(ModelJackpotRecyclerView.class);

                    // Add the retrieved data model object to the data list
                    if (dataModel != null) {
                        // A child that yields null is left out, so the list can be shorter than
                        // the number of children.
                        dataList.add(dataModel);
                    }
                }

                // Notify the adapter that the data set has changed
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Only logs; the list keeps whatever it last showed.
                Log.e("Firebase", "Error fetching data", databaseError.toException());
            }
        });
    }

    private void recyclerviewinit() {

        RecyclerView recyclerView = findViewById(R.id.recyclerView);


        adapter = new StarlineRecyclerViewAdapter(dataList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initcomponents() {
        dataList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops callbacks that would otherwise keep touching the list and adapter
        // after the screen is gone.
        databaseReference.removeEventListener(slotsListener);
        super.onDestroy();
    }
}
