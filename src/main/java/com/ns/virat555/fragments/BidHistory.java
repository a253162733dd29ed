/*
 * Lists the signed-in user's bids and offers two date fields filled from Material date pickers.
 * onCreateView wires the fields, builds the list and adapter, then starts the fetch. The list and
 * adapter must exist first because the fetch callbacks write to them. The fetch finds users whose
 * stored mobile number matches the one saved in SharedPreferences, then reads each match's Bids
 * node once and appends every bid to the shared list. Both reads are asynchronous, so rows appear
 * after onCreateView has returned.
 */
package com.ns.virat555.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.BidHistoryAdapter;
import com.ns.virat555.models.BidHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BidHistory extends Fragment
{

    /**
     * Each picker is built on first use and reused for later taps.
     */
    private MaterialDatePicker<Long> fromDatePicker, toDatePicker;
    TextInputEditText editTextFromDate,editTextToDate;
    private RecyclerView recyclerView;
    private BidHistoryAdapter bidHistoryAdapter;
    /**
     * The same instance the adapter holds; the callbacks change it in place, so it must not be
     * reassigned.
     */
    private List<BidHistoryItem> bidHistoryList;
    FirebaseDatabase database;
    DatabaseReference myRef;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bid_history, container, false);
        initcomponents(v);
        clicklistners(v);
        recyclerviewinit(v);
        myRef = FirebaseDatabase.getInstance().getReference().child("games");
        fetchDataFromFirebase(v);
        return v;
    }

    private void fetchDataFromFirebase(View v) {

        // Reference to the "users" node in the Firebase database
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("users");

        // The path makes the query compare each user's nested userdetails/mobileNumber value, and
        // every child of the result is one matching user.
        Query query = userRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences(v));

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs once per fetch; clearing here keeps a repeat fetch from duplicating rows.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clear previous data in the list
                bidHistoryList.clear();
                // The adapter hears of the emptied list before any row is bound from it
                bidHistoryAdapter.notifyDataSetChanged();
                // Iterate through the snapshot to get the bids data
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Get a reference to the "Bids" node under each user
                    DatabaseReference bidsRef = snapshot.getRef().child("Bids");

                    // Retrieve the data once
                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        // Each matching user's bids arrive in their own callback and are appended,
                        // so with two matching users the list grows in two steps.
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // Iterate through the "Bids" node and retrieve the data
                            for (DataSnapshot bidSnapshot : dataSnapshot.getChildren()) {
                                // Maps the bid's fields onto BidHistoryItem; a null result, as for
                                // a child with no data, is skipped.
                                BidHistoryItem bidHistoryItem = bidSnapshot.getValue(BidHistoryItem.class);
                                if (bidHistoryItem != null) {
                                    bidHistoryList.add(bidHistoryItem);
                                }
                            }

                            // Notify the adapter that data has changed
                            bidHistoryAdapter.notifyDataSetChanged();
                        }

                        // A failed bids read is ignored, and bids already added from other users
                        // stay listed.
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                }
            }

            // A failed user query is ignored, and the list keeps whatever it held, since clearing
            // happens only on success.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void recyclerviewinit(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
        // Vertical list with one bid per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        bidHistoryList = new ArrayList<>();
        bidHistoryAdapter = new BidHistoryAdapter(bidHistoryList);
        recyclerView.setAdapter(bidHistoryAdapter);
    }

    private void clicklistners(View v)
    {
        editTextFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showFromDatePicker(v);
            }
        });

        editTextToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showToDatePicker(v);
            }
        });
    }

    private void initcomponents(View v)
    {
        editTextFromDate = v.findViewById(R.id.editTextFromDate);
        editTextToDate = v.findViewById(R.id.editTextToDate);
    }

    public void showFromDatePicker(View view) {
        if (fromDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select From Date");
            fromDatePicker = builder.build();
        }

        // Formats the picked day as two-digit month, two-digit day and four-digit year, and writes
        // it into the from field.
        fromDatePicker.addOnPositiveButtonClickListener(selection -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // The picker gives midnight UTC of the picked day
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextFromDate.setText(formattedDate);
        });

        // The picker's toString serves as its fragment tag.
        fromDatePicker.show(getParentFragmentManager(), fromDatePicker.toString());
    }

    public void showToDatePicker(View view) {
        if (toDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select To Date");
            toDatePicker = builder.build();
        }
        toDatePicker.addOnPositiveButtonClickListener(selection -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // Formatting in UTC keeps the picked day: in a zone behind UTC, local time would turn
            // that midnight into the previous evening and show the day before.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextToDate.setText(formattedDate);
        });
        toDatePicker.show(getParentFragmentManager(), toDatePicker.toString());
    }

    private String retrieveMobileNumberFromSharedPreferences(View v) {
        SharedPreferences sp = v.getContext().getSharedPreferences("virat555", Context.MODE_PRIVATE);
        // Null when no number has been saved under mobileNumber in the virat555 preferences, and
        // that null is then the value the query compares against.
        return sp.getString("mobileNumber", null);
    }

}
