/*
 * Shows every market stored under the games node in a list the admin can edit, plus a navigation
 * drawer that opens the other admin screens. A live listener on games rebuilds dataList and
 * gameKeys on each change and refreshes AdminRecyclerAdapter. The adapter calls back with a row
 * position as a string. OnGameDelete and onMarketRunningClick turn that position into the row's
 * database key, then delete the node, set its open_close_flag or rewrite its times and numbers.
 * These writes go to the node the listener watches, so every edit comes back as a rebuilt list.
 */
package com.ns.virat555.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.activities.admin.AdminBids;
import com.ns.virat555.activities.admin.AdminData;
import com.ns.virat555.activities.admin.AdminWithdrawalList;
import com.ns.virat555.activities.admin.CreateCharts;
import com.ns.virat555.activities.admin.CreateGame;
import com.ns.virat555.activities.admin.Jackpot;
import com.ns.virat555.activities.admin.MarketRatesUpdate;
import com.ns.virat555.activities.admin.UserList;
import com.ns.virat555.activities.admin.starline;
import com.ns.virat555.adapters.AdminRecyclerAdapter;
import com.ns.virat555.models.HomeGameModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The admin panel: every market of the games node, editable row by row, and a drawer to the admin screens.
 */
public class Admin extends AppCompatActivity implements AdminRecyclerAdapter.OnGameDelete,
        AdminRecyclerAdapter.OnMarketRunningClickListener, NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawer;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<HomeGameModel> dataList = new ArrayList<>();
    // The database key of each row of dataList, in the same order.
    private final List<String> gameKeys = new ArrayList<>();
    private AdminRecyclerAdapter adapter;
    /**
     * Assigned in onCreate before any row exists, so the row callbacks below can rely on it.
     */
    private DatabaseReference gamesRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        // The theme's action bar is hidden; the layout's own Toolbar carries the drawer toggle
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState draws that
        // icon for the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        RecyclerView recyclerView = findViewById(R.id.RecyclerViewHome);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this activity for the delete callback; the running-market callback
        // is registered separately on the next line.
        adapter = new AdminRecyclerAdapter(dataList, this);
        adapter.setOnMarketRunningClickListener(this);
        recyclerView.setAdapter(adapter);

        gamesRef = FirebaseDatabase.getInstance().getReference().child("games");
        // A persistent listener: it fires once with the current games and again after every
        // change, including this screen's own writes, so the list keeps following the node.
        gamesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Both lists are emptied and filled in the same pass, so row i of the adapter and
                // gameKeys.get(i) always refer to the same game.
                dataList.clear();
                gameKeys.clear();
                for (DataSnapshot gameSnapshot : dataSnapshot.getChildren()) {
                    HomeGameModel game = gameSnapshot.getValue(HomeGameModel.class);
                    // A child whose value reads as null is left out of both lists, which keeps
                    // them aligned; later rows shift up, so with children a, b (null), c row 1 is
                    // c.
                    if (game != null) {
                        dataList.add(game);
                        gameKeys.add(gameSnapshot.getKey());
                    }
                }
                // A full refresh, since any part of the list may have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Admin.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnGameDelete(String position) {
        // The position string is parsed into an index into gameKeys, so "2" removes the third
        // game's node; the listener then drops the row.
        gamesRef.child(gameKeys.get(Integer.parseInt(position))).removeValue();
    }

    @Override
    public void onMarketRunningClick(String openTime, String closeTime, String openNumber, String jodiNumber, String closeNumber,
                                     String marketClose, String position, Boolean openCloseFlag) {
        // marketClose picks the action: "delete", "open" or "close", while any other value is
        // treated as the label of an edit and echoed in the toast.
        DatabaseReference gameRef = gamesRef.child(gameKeys.get(Integer.parseInt(position)));
        switch (marketClose) {
            case "delete":
                gameRef.removeValue();
                break;
            case "open":
                // Only open_close_flag changes, true for "open" and false for "close"; the times
                // and numbers stay as they are.
                gameRef.child("open_close_flag").setValue(true);
                break;
            case "close":
                gameRef.child("open_close_flag").setValue(false);
                break;
            default:
                // HashMap has no fixed order, so the five fields are written one by one in any
                // order; each setValue replaces only its own child and leaves open_close_flag and
                // other children untouched.
                Map<String, Object> values = new HashMap<>();
                values.put("open_time", openTime);
                values.put("close_time", closeTime);
                values.put("open_number", openNumber);
                values.put("jodi_number", jodiNumber);
                values.put("close_number", closeNumber);
                for (Map.Entry<String, Object> value : values.entrySet()) {
                    gameRef.child(value.getKey()).setValue(value.getValue());
                }
                // Shown as soon as the writes are issued, not when they complete.
                Toast.makeText(this, marketClose + " updated", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Stays null for an item id that has no case, so nothing is launched, but the drawer still
        // closes.
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.nav_userdetails:
                screen = UserList.class;
                break;
            case R.id.nav_creategame:
                screen = CreateGame.class;
                break;
            case R.id.nav_jackpot:
                screen = Jackpot.class;
                break;
            case R.id.nav_starline:
                screen = starline.class;
                break;
            case R.id.nav_withdrawal_request:
                screen = AdminWithdrawalList.class;
                break;
            case R.id.nav_changenumber:
                screen = AdminData.class;
                break;
            case R.id.nav_adminbids:
                screen = AdminBids.class;
                break;
            case R.id.nav_marketratesupdate:
                screen = MarketRatesUpdate.class;
                break;
            case R.id.nav_createcharts:
                screen = CreateCharts.class;
                break;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }
}
