/*
 * Shows the children of the "jackpot" node as a two-column grid and lets an admin set a slot's
 * number. onCreate creates the list, then builds the adapter over that same list, then attaches a
 * live listener. Each change under "jackpot" rebuilds dataList from its children and refreshes the
 * grid. When the adapter reports a submit, onSubmitClicked writes to the slot's child: marketFlag
 * false, time reset to "00:00 AM", and the new number.
 */
package com.ns.virat555.activities.admin;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.JackpotRecyclerViewAdapterResult;
import com.ns.virat555.models.ModelJackpotRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Jackpot extends AppCompatActivity implements JackpotRecyclerViewAdapterResult.OnSubmitClickListener {
    /**
     * Shared with the adapter by reference: the listener clears and refills this same list rather
     * than replacing it, so the adapter always reads the current items.
     */
    List<ModelJackpotRecyclerView> dataList;
    JackpotRecyclerViewAdapterResult adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jacpot);
        // initcomponents must come first, because recyclerviewinit hands dataList to the adapter
        // and the listener clears it; either would meet a null list otherwise.
        initcomponents();
        recyclerviewinit();
        retrieveDataFromFirebase();
    }
    private void retrieveDataFromFirebase() {
        // Get a reference to your Firebase database
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("jackpot");

        // Add a ValueEventListener to retrieve data
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Children arrive in key order, and integer-like keys such as "1" to "10" sort
                    // numerically, so cell index i lines up with child key i+1 only while the keys
                    // run from 1 with no gaps.
                    dataList.clear();
                    // Iterate through each child node
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // Get the data from each child node

                        ModelJackpotRecyclerView dataModel = snapshot.getValue(ModelJackpotRecyclerView.class);

                        // Add the retrieved data to the list
                        if (dataModel != null) {
                            dataList.add(dataModel);
                        }
                    }
                    // Notify the adapter that the data set has changed
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // If mapping a child throws, the rest of the loop and the adapter refresh are
                    // skipped, and the list keeps only the items read before the failure.
                    e.printStackTrace();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Handle errors
                Log.e("Firebase", "Error fetching data", databaseError.toException());
            }
        });
    }

    private void recyclerviewinit() {

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two spans per row, so cells 0 and 1 make up the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new JackpotRecyclerViewAdapterResult(dataList,this);
        recyclerView.setAdapter(adapter);
    }

    private void initcomponents() {
        dataList = new ArrayList<>();
    }

    @Override
    public void onSubmitClicked(int position, String number) {
        // Slots are keyed from 1, so the shifted index is the child key; dataList is indexed from 0.
        // For example, tapping the first cell (0) reads dataList.get(0) and writes under jackpot/1.
        position = position + 1;
        // The toast shows the submitted number, not the position.
        Toast.makeText(this, "Position :- "+ number, Toast.LENGTH_LONG).show();
        ModelJackpotRecyclerView data = dataList.get(position - 1);
        // Write data to Firebase
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("jackpot").child(String.valueOf(position));
        // marketFlag and time are written without listeners, and each of the three writes fires
        // the live listener above, which rebuilds the grid.
        databaseReference.child("marketFlag").setValue(false);
        databaseReference.child("time").setValue("00:00 AM");
        databaseReference.child("number").setValue(number)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
    }
}
