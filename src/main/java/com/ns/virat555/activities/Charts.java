/*
 * Lists result charts in a two-column grid. With a game_name extra it listens to that game's node
 * and reads each date child. Without the extra it listens to all of charts and reads the date
 * children of every game. Both paths go through addCharts, and the live listener clears and
 * rebuilds chartDataList on every change.
 */
package com.ns.virat555.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.ChartDataAdapter;
import com.ns.virat555.models.ChartData;
import com.ns.virat555.models.GameChart;

import java.util.ArrayList;
import java.util.List;

/**
 * The result chart of one market (extra game_name), or of every market when none is given, from
 * charts/{game_name}/{date}.
 */
public class Charts extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    ChartDataAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than replaced.
     */
    List<ChartData> chartDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Null when the extra is absent; this one value decides the title, the node listened to
        // and how the snapshot is walked.
        String game_name = getIntent().getStringExtra("game_name");
        if (game_name != null) {
            toolbar.setTitle(game_name);
        }
        recyclerView = findViewById(R.id.RecyclerViewCharts);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ChartDataAdapter(chartDataList);
        recyclerView.setAdapter(adapter);

        DatabaseReference chartsRef = FirebaseDatabase.getInstance().getReference().child("charts");
        (game_name == null ? chartsRef : chartsRef.child(game_name)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                chartDataList.clear();
                if (game_name != null) {
                    addCharts(dataSnapshot);
                } else {
                    for (DataSnapshot gameSnapshot : dataSnapshot.getChildren()) {
                        addCharts(gameSnapshot);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void addCharts(DataSnapshot gameSnapshot) {
        for (DataSnapshot dateSnapshot : gameSnapshot.getChildren()) {
            GameChart chart = dateSnapshot.getValue(GameChart.class);
            if (chart != null) {
                // The entry's own date wins; when it is missing the child key is used, so an entry
                // stored under a date key without a date field still shows a date.
                String date = chart.getDate() != null ? chart.getDate() : dateSnapshot.getKey();
                // The date passes through formatWithDay before display, while the three result
                // values are copied unchanged.
                chartDataList.add(new ChartData(ChartDataAdapter.formatWithDay(date), chart.getOpenPana(), chart.getJodi(), chart.getClosePana()));
            }
        }
    }
}
