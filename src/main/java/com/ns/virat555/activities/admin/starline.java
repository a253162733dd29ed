/*
 * Shows every child of the "starline" database node as a list and keeps it live, then writes an
 * admin's submitted number and time back to the database. The activity owns dataList and hands the
 * same list to the adapter. The database listener clears and refills that list in place and then
 * tells the adapter to redraw. When the adapter reports a submit, the row is mapped to a child key
 * and three fields are written there. onCreate must create the list before the adapter and attach
 * the listener last, because the listener callback touches both.
 */
package com.ns.virat555.activities.admin;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.starlineRecyclerViewAdapterResult;
import com.ns.virat555.models.ModelJackpotRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class starline extends AppCompatActivity implements starlineRecyclerViewAdapterResult.OnSubmitClickListener {

    starlineRecyclerViewAdapterResult adapter;
    List<ModelJackpotRecyclerView> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline3);
        // Must run before recyclerviewinit so the adapter is built around a non-null list.
        initcomponents();
        recyclerviewinit();
        retrieveDataFromFirebase();
    }

    // Method to retrieve data from Firebase
    private void retrieveDataFromFirebase() {
        // Get a reference to the Firebase Realtime Database
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("starline");

        // Add a listener to retrieve data
        databaseReference.addValueEventListener(new ValueEventListener() {
            // Runs on the first load and again on every later change under "starline", rebuilding
            // the whole list each time.
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clear the existing list to avoid duplication
                dataList.clear();

                // Iterate through the dataSnapshot to retrieve each child (item) under "starline"
                for (DataSnapshot itemSnapshot : snapshot.getChildren()) {
                    // Retrieve the model object from each item
                    ModelJackpotRecyclerView dataModel = itemSnapshot.getValue(ModelJackpotRecyclerView.class);
                    // Children that map to null are skipped instead of being added as empty rows.
                    if (dataModel != null) {
                        // Add the retrieved data model to the list
                        dataList.add(dataModel);
                    }
                }

                // Notify the adapter that the data set has changed
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Only logged; the list keeps whatever it last showed.
                Log.e("Firebase", "Error fetching data", error.toException());
            }
        });
    }


    private void recyclerviewinit()
    {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter holds this same list instance, so refilling it and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new starlineRecyclerViewAdapterResult(dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initcomponents() {
       dataList = new ArrayList<>();
    }

    @Override
    public void onSubmitClicked(int position, String number, String time) {
        // Handle the submit click event here

        position = position+1;
        Toast.makeText(this, "Position :- "+number, Toast.LENGTH_LONG).show();
        ModelJackpotRecyclerView selectedItem = dataList.get(position - 1);
        DatabaseReference database = FirebaseDatabase.getInstance().getReference("starline").child(String.valueOf(position));
        // marketFlag and time are written without listeners. Only the number write below reports
        // success or failure, and the three writes are separate, not atomic.
        database.child("marketFlag").setValue(true);
        database.child("time").setValue(time);
        // Set the data to the Firebase Realtime Database
        database.child("number").setValue(number)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Data uploaded successfully
                        Toast.makeText(starline.this, "Data uploaded successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Handle failures
                        Toast.makeText(starline.this, "Failed to upload data: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }




}
