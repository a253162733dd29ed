package com.ns.virat555.activities.games.jackpot;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.JackpotRecyclerViewAdapter;
import com.ns.virat555.models.ModelJackpotRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class to display a list of Jackpot RecyclerView items.
 * This activity initializes a RecyclerView to show Jackpot items retrieved from Firebase.
 */
public class JackpotRecyclerView extends AppCompatActivity {

    List<ModelJackpotRecyclerView> dataList; // List to store retrieved data

    JackpotRecyclerViewAdapter adapter;
    private DatabaseReference databaseReference;
    private ValueEventListener slotsListener;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_recycler_view);

        initcomponents();
        recyclerviewinit();

        // Retrieve data from Firebase and update the UI
        retrieveDataFromFirebase();

    }

    /**
     * Retrieve data from Firebase.
     * This method fetches data from the Firebase Realtime Database and updates the RecyclerView.
     */
    private void retrieveDataFromFirebase() {

        databaseReference = FirebaseDatabase.getInstance().getReference("jackpot");

        slotsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dataList.clear(); // Clear the existing data

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ModelJackpotRecyclerView dataModel = snapshot.getValue(ModelJackpotRecyclerView.class);
                    if (dataModel != null) {
                        dataList.add(dataModel);
                    }
                }

                // Notify the adapter when the data changes
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Handle errors here
                Log.e("Firebase", "Error fetching data", databaseError.toException());
            }
        });


    }


    /**
     * Initialize the RecyclerView.
     * This method sets up the RecyclerView with a grid layout and an adapter.
     */
    private void recyclerviewinit() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        int numberOfColumns = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(this, numberOfColumns);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new JackpotRecyclerViewAdapter(dataList);
        recyclerView.setAdapter(adapter);

    }


    private void initcomponents() {
        dataList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        databaseReference.removeEventListener(slotsListener);
        super.onDestroy();
    }
}
