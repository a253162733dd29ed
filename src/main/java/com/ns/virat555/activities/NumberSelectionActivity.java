/*
 * Shows a grid of numbers and hands the tapped one back through static fields of MyUtility. The
 * opflag extra picks the list: "open" reads the single digits, and any other value reads every
 * single and double pana, grouped under their digits, plus the triple panas. All of these come
 * from games_pana in one read. The tapped number goes to the field that matches opflag, and the
 * screen closes.
 */
package com.ns.virat555.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.NumberAdapter;
import com.ns.virat555.utils.MyUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets Half Sangam and Full Sangam pick a number (extra opflag): single digits for Half Sangam's "open",
 * panas from games_pana otherwise. The choice is left in MyUtility, which the caller reads in onResume.
 */
public class NumberSelectionActivity extends AppCompatActivity implements NumberAdapter.NumberClickListener {
    String opflag;
    NumberAdapter numberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_selection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        opflag = getIntent().getStringExtra("opflag");
        RecyclerView recyclerView = findViewById(R.id.recyclerViewNumbers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts empty; the numbers arrive with the one-time read below.
        numberAdapter = new NumberAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(numberAdapter);

        FirebaseDatabase.getInstance().getReference().child("games_pana").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<String> numbers = new ArrayList<>();
                if ("open".equals(opflag)) {
                    // single_digit holds the numbers directly, while single_pana and double_pana
                    // nest one list per digit, which is why those two get an extra loop.
                    addAll(numbers, dataSnapshot.child("single_digit"));
                } else {
                    for (DataSnapshot digit : dataSnapshot.child("single_pana").getChildren()) addAll(numbers, digit);
                    for (DataSnapshot digit : dataSnapshot.child("double_pana").getChildren()) addAll(numbers, digit);
                    // The grid order is single panas, then double panas, then triple panas.
                    addAll(numbers, dataSnapshot.child("tripple_pana"));
                }
                numberAdapter.updateData(numbers);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private static void addAll(List<String> numbers, DataSnapshot list) {
        for (DataSnapshot number : list.getChildren()) {
            // String.valueOf turns numeric and text values alike into strings, so a value stored
            // as the number 123 shows as "123".
            numbers.add(String.valueOf(number.getValue()));
        }
    }

    @Override
    public void onNumberClicked(String number) {
        // Any opflag other than the two full sangam values, "open" and null included, writes
        // OpenNumber.
        if ("fullsangamopen".equals(opflag)) {
            MyUtility.fullsangamOpenNumber = number;
        } else if ("fullsangamclose".equals(opflag)) {
            MyUtility.fullsangamcloseNumber = number;
        } else {
            MyUtility.OpenNumber = number;
        }
        finish();
    }
}
