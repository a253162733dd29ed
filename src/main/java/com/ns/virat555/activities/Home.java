/*
 * Runs the main screen a user sees after signing in. It wires a navigation drawer and a bottom bar
 * to other screens. It keeps several Firebase Realtime Database listeners open: the game list, the
 * wallet balance, the slider images, the rates copied into preferences, and a watcher on the games
 * node that posts a local notification when a game's numbers change. Every listener is kept in a
 * field so onDestroy can detach it. onCreate also starts MyForegroundService and sends the user to
 * create or check an MPIN. The order in onCreate matters: initcomponents must run before
 * clicklistners and retrieveMpin, and myRef must be set before recyclerviewinit.
 */
package com.ns.virat555.activities;

import static android.content.ContentValues.TAG;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ns.virat555.R;
import com.ns.virat555.activities.games.jackpot.JackpotRecyclerView;
import com.ns.virat555.activities.games.starline.StarlineRecyclerView;
import com.ns.virat555.activities.history.BidHistory;
import com.ns.virat555.activities.history.WinHistory;
import com.ns.virat555.activities.shareandearn.ShareAndEarn;
import com.ns.virat555.adapters.SliderAdapter;
import com.ns.virat555.adapters.YourRecyclerViewAdapter;
import com.ns.virat555.models.GameData;
import com.ns.virat555.models.HomeGameModel;
import com.ns.virat555.models.SliderData;
import com.ns.virat555.services.MyForegroundService;
import com.ns.virat555.utils.ActivityUtils;
import com.ns.virat555.utils.CommomVariables;
import com.ns.virat555.utils.MyDatabaseHandler;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the drawer's item listener. The bottom bar uses its own anonymous listener, so drawer
 * ids and bottom-bar ids are handled in two separate switches, and an id added to one menu must be
 * handled in that menu's switch.
 */
public class Home  extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Button logoutButton;
    String user="old";
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * This is the same list object the recycler adapter holds. The games listener clears and
     * refills it in place. Reassigning this field after recyclerviewinit would leave the adapter
     * showing a list that no longer updates.
     */
    List<HomeGameModel> dataList;
    // Notification channel settings
    String channelId = "Virat555";
    CharSequence channelName = "ViratChannel";
    String channelDescription = "Online Gaming Platform";
    /**
     * myRef feeds the game list and resultsRef feeds the result watcher. Both point at the games
     * node, and onDestroy detaches one listener from each.
     */
    DatabaseReference myRef,resultsRef;
    YourRecyclerViewAdapter adapter;
    LinearLayout lt_jackpot,lt_starline;
    private boolean showNotification = false;


    FirebaseDatabase database;
    DatabaseReference imagesRef;
    // Home's persistent listeners, removed in onDestroy; walletQuery keeps the wallet's one
    private ValueEventListener gamesListener, resultsListener, imagesListener, ratesListener, walletListener;
    private Query walletQuery;
    private SliderAdapter sliderAdapter;
    // creating a variable for slider view.
    private SliderView sliderView;
    // creating a variable for array list.
    private ArrayList<SliderData> sliderDataArrayList;
    /**
     * Only the wallet listener in retrivedatabyuser writes this view, so it keeps its layout text
     * until a matching user with a readable amount arrives.
     */
    TextView txt_walletamount;
    LinearLayout btn_watsapp,lt_addfunds,lt_withdraw,lt_telegram,lt_youtube;

    /**
     * Opened in initcomponents and read by retrieveMpin, so any use must come after
     * initcomponents. Other methods open the same file through the literal "virat555", which
     * equals PREF_NAME.
     */
    private SharedPreferences sharedPreferences;
    private static final String PREF_NAME = "virat555";
    private static final String MPIN_KEY = "mpin";
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    private DrawerLayout drawer;
    private MyDatabaseHandler databaseHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (getSupportActionBar() != null){
            // The theme's action bar is hidden, and the layout's own Toolbar is the one the drawer
            // toggle attaches to.
            getSupportActionBar().hide();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // initcomponents must come first. clicklistners sets listeners on the views it finds and
        // retrieveMpin reads the preferences it opens, so swapping the order throws a
        // NullPointerException.
        initcomponents();
        clicklistners();
        text_marque();
        // myRef has to be assigned before recyclerviewinit, whose retrieveDataFromFirebase
        // attaches the games listener to it.
        myRef = FirebaseDatabase.getInstance().getReference().child("games");

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Find the TextView inside the header_layout
        View headerView = navigationView.getHeaderView(0);
        TextView appUserNumberTextView = headerView.findViewById(R.id.app_user_number);
        // Shows the stored mobile number. With none stored, getString returns null and
        // setText(null) leaves the header line empty.
        appUserNumberTextView.setText(retrieveMobileNumberFromSharedPreferences());

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The Home item is selected before any listener is attached, so this initial selection
        // does not launch another Home.
        bottomNavigationView.setSelectedItemId(R.id.nav_home);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case starts a screen over this one without finishing Home. nav_home starts
                // a second Home, which repeats all of onCreate, including the MPIN screen and
                // another service start. true is returned for every id, so an unlisted item is
                // still shown as selected.
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        Intent home = new Intent(Home.this,Home.class);
                        startActivity(home);
                        break;
                    case R.id.nav_my_bids:
                        Intent intent = new Intent(Home.this,BidHistory.class);
                        startActivity(intent);
                        break;
                    case R.id.nav_winhistory:
                        Intent win = new Intent(Home.this,WinHistory.class);
                        startActivity(win);
                        break;

                    case R.id.nav_withdrawal_funds:
                        Intent withdrawal = new Intent(Home.this,Withdrawal.class);
                        startActivity(withdrawal);
                        break;
                    case R.id.nav_add_funds:
                        Intent manualqrcode = new Intent(Home.this,ManualQrCode.class);
                        startActivity(manualqrcode);
                        break;
                }

                return true;
            }
        });

        // recyclerviewinit attaches the games listener and retrivedatabyuser attaches the wallet
        // listener. onResume runs right after onCreate and replaces that wallet listener with a
        // fresh one.
        recyclerviewinit();
        retrivedatabyuser();

        // Copies each rate's percentage into preferences, where other screens can read it by open
        // time.
        fetchDataFromFirebase();
        gamesnotificationcall();
        // Starts the service on every onCreate. onDestroy stops it, so the service's run follows
        // the life of this Home instance.
        startService(new Intent(this, MyForegroundService.class));

        //imageslider

        // initializing our slider view.
        sliderDataArrayList = new ArrayList<>();
        // sliderDataArrayList, sliderView and imagesRef must all be set before loadImages, because
        // its callback uses all three.
        sliderView = findViewById(R.id.slider);
        imagesRef = FirebaseDatabase.getInstance().getReference().child("images");

        loadImages();

        try {
            // An empty stored MPIN means none has been set. In that case the user goes to
            // CreateMpin with the forgot_mpin extra; otherwise the MPIN check screen opens. Either
            // way Home stays below it in the back stack, and any failure is only printed.
            String mPin = retrieveMpin();

            if (mPin.equals("")){
                Intent intent1 = new Intent(Home.this,CreateMpin.class);
                intent1.putExtra("forgot_mpin","forgot_mpin");
                startActivity(intent1);
            }else {
                ActivityUtils.openValidateMpinActivity(Home.this);
            }
        }catch (Exception e){e.printStackTrace();}


        // Push setup sits in its own try block, so a failure here only prints a stack trace and
        // the rest of onCreate has already run.
        try{
            OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
            // OneSignal Initialization
            OneSignal.initWithContext(this, ONESIGNAL_APP_ID);
            // Ask for push permission through the native system prompt.
            OneSignal.getNotifications().requestPermission(false, Continue.none());
        }catch (Exception e){e.printStackTrace();}

    }

    private void gamesnotificationcall() {
        listenForResults();
    }

    /**
     * Watches the whole games node and posts a notification when a game's open, jodi or close
     * number differs from the previous snapshot for the same game id. The map is local, so it
     * starts empty and lasts only as long as this listener. On the first snapshot each game is
     * only recorded, so opening the screen raises no notification.
     */
    private void listenForResults() {
        // Create a data structure to track the last update for each game
        HashMap<String, GameData> gameUpdates = new HashMap<>();
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games");
        // The listener is kept so onDestroy can remove it from resultsRef.
        resultsListener = resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("iamhere",dataSnapshot.toString());

                // Each child of games is one game. Its key is the id used in the map, and its
                // three number fields are read as strings.
                for (DataSnapshot gameSnapshot : dataSnapshot.getChildren()) {
                    String gameId = gameSnapshot.getKey(); // Get the ID of the game
                    String game_name = gameSnapshot.child("game_name").getValue(String.class);
                    String open_number = gameSnapshot.child("open_number").getValue(String.class);
                    String close_number = gameSnapshot.child("close_number").getValue(String.class);
                    String jodi_number = gameSnapshot.child("jodi_number").getValue(String.class);

                    // Check if this update is different from the last one for this game
                    if (gameUpdates.containsKey(gameId)) {
                        GameData previousData = gameUpdates.get(gameId);

                        Log.w("datacompare","OPEN :- "+open_number+" -> "+ previousData.getOpen_number()+""+"JODI :- "+jodi_number+" -> "+previousData.getJodi_number()+""+"CLOSE :- "+close_number+" -> "+previousData.getClose_number());
                        // All three fields must be equal for the game to count as unchanged. They
                        // are compared as text, so "05" and "5" count as a change.
                        if (open_number.equals(previousData.getOpen_number()) &&
                                jodi_number.equals(previousData.getJodi_number()) &&
                                close_number.equals(previousData.getClose_number())) {
                            previousData.setNotificationSent(false); // Reset flag when data is not changed
                        } else {
                            if (!previousData.isNotificationSent()) {
                                createNotification(game_name, open_number, jodi_number, close_number);
                                previousData.setNotificationSent(true); // Set flag to true after sending notification
                            }

                        }
                    }
                    // Update lastUpdate data structure with the new update for this game

                    gameUpdates.put(gameId, new GameData(close_number, jodi_number, open_number));

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void game2() {
        // Every gameN method overwrites resultsRef, so only the last reference is held. The
        // listeners added through the earlier ones stay registered.
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("2");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game3() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("3");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game4() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("4");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game5() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("5");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game6() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("6");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game7() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("7");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game8() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("8");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game9() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("9");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game10() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("10");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game11() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("11");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game12() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("12");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game13() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("13");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game14() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("14");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game15() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("15");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game16() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("16");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void game17() {
        resultsRef = FirebaseDatabase.getInstance().getReference().child("games").child("17");

        resultsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                String game_name = dataSnapshot.child("game_name").getValue(String.class);
                String open_number = dataSnapshot.child("open_number").getValue(String.class);
                String close_number = dataSnapshot.child("close_number").getValue(String.class);
                String jodi_number = dataSnapshot.child("jodi_number").getValue(String.class);

                if(CommomVariables.notification){
                    createNotification(game_name, open_number, jodi_number,close_number);

                }

                CommomVariables.notification=true;


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * A TextView marquee scrolls only while it is single-line and selected or focused.
     * setSelected(true) starts the scroll, and the focus calls keep it running.
     */
    private void text_marque() {

        TextView txtRunningText = findViewById(R.id.txt_runningtext);
        txtRunningText.setSelected(true);
        txtRunningText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtRunningText.setSingleLine(true);
        txtRunningText.setFocusable(true);
        txtRunningText.setFocusableInTouchMode(true);
        txtRunningText.requestFocus();

    }
    /**
     * Listens on the images node, where each child is read as an image URL string, and rebuilds
     * the slider from the full list whenever the node changes. The listener is kept for onDestroy.
     */
    private void loadImages() {
        imagesListener = imagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each change gives the whole images node, so the slider starts again from it
                sliderDataArrayList.clear();
                // The adapter and slider settings are applied inside the loop. With three images,
                // an adapter is built three times and the last one covers all three. If the node
                // has no children, no adapter is set in this pass.
                for (DataSnapshot imageSnapshot : dataSnapshot.getChildren()) {
                    // inside the loop we are adding data to our array list.
                    String url = imageSnapshot.getValue(String.class);
                    SliderData model = new SliderData();
                    model.setImgUrl(url);
                    sliderDataArrayList.add(model);

                    // after adding data to our array list we are
                    // passing that array list inside our adapter
                    // class.
                    sliderAdapter = new SliderAdapter(getApplicationContext(), sliderDataArrayList);

                    // setting slider adapter class for our slider view.
                    sliderView.setSliderAdapter(sliderAdapter);

                    // setting animation for slider view.
                    sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);

                    // setting auto cycle direction.
                    sliderView.setAutoCycleDirection(2);

                    // setting scroll time in seconds.
                    sliderView.setScrollTimeInSec(3);

                    // to set it auto cycle.
                    sliderView.setAutoCycle(true);

                    // method to start auto cycle.
                    sliderView.startAutoCycle();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Opens the link with ACTION_VIEW. If no app can handle it, startActivity throws and the catch
     * only prints the exception.
     */
    private void openTelegram() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://t.me/example_channel"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFacebook() {
        try {
            String facebookUrl = "https://www.facebook.com/your_page"; // Replace with the URL of your Facebook page link

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(facebookUrl));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the channel link the same way as openTelegram; a missing handler is printed, not shown
     * to the user.
     */
    private void openYouTubeChannel() {
        try {
            String youTubeUrl = "https://www.youtube.com/your_channel"; // Replace with the URL of your YouTube channel link

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(youTubeUrl));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initcomponents, because every view used here is found there. A null view
     * would throw on its setOnClickListener call.
     */
    private void clicklistners(){


        lt_jackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each game list screen receives its game name through the game_name extra.
                Intent intent = new Intent(Home.this, JackpotRecyclerView.class);
                intent.putExtra("game_name","Jackpot");
                startActivity(intent);
            }
        });

        lt_starline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, StarlineRecyclerView.class);
                intent.putExtra("game_name","Starline");
                startActivity(intent);
            }
        });


        lt_telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap subscribes this device to the "Hello" topic and fetches its
                // registration token. Both calls complete asynchronously, so openTelegram below
                // runs before the token arrives, and the toast can appear after the link has
                // opened.
                FirebaseMessaging.getInstance().subscribeToTopic("Hello");

                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                // A failed fetch is only logged; no toast is shown, and the link
                                // still opens.
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();

                                // Toast
                                Toast.makeText(Home.this, token, Toast.LENGTH_SHORT).show();
                            }
                        });
                openTelegram();
            }
        });

        lt_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openYouTubeChannel();
            }
        });
        btn_watsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openwatsapp();
            }
        });
        // Add funds and withdraw open the same screens as the matching bottom-bar and drawer
        // items.
        lt_addfunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, ManualQrCode.class);
                startActivity(intent);
            }
        });
        lt_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Withdrawal.class);
                startActivity(intent);
            }
        });
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed. That is the
     * only case caught: a toast is shown and no link opens. The link is a fixed +91 prefix
     * followed by contact.
     */
    private void openwatsapp(){
        String contact = "0000000000"; // use country code with your phone number
        String url = "https://api.whatsapp.com/send?phone=+91" + contact;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Finds every view the click listeners use and opens the preferences file. Both results are
     * needed by later steps of onCreate.
     */
    private void initcomponents(){

        btn_watsapp = findViewById(R.id.lt_watsapp);

        lt_addfunds = findViewById(R.id.lt_addfunds);
        lt_withdraw = findViewById(R.id.lt_withdraw);
        lt_telegram = findViewById(R.id.lt_telegram);
        lt_youtube = findViewById(R.id.lt_youtube);
        txt_walletamount = findViewById(R.id.txt_walletamount);

        lt_jackpot = findViewById(R.id.lt_jackpot);
        lt_starline = findViewById(R.id.lt_starline);

        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
    }
    /**
     * The adapter is given the list returned by retrieveDataFromFirebase, which is empty at first
     * and filled later by the listener. Any exception, such as a missing view, is printed and
     * leaves the recycler without an adapter.
     */
    private void recyclerviewinit(){
        try{

            dataList = retrieveDataFromFirebase();
            RecyclerView recyclerView = findViewById(R.id.RecyclerViewHome);
            adapter= new YourRecyclerViewAdapter(dataList);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        }catch (Exception e){e.printStackTrace();}
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every case opens a screen over Home, except share and logout, which run local methods.
        // Ids not listed do nothing besides closing the drawer.
        switch (item.getItemId()) {

            case R.id.nav_my_bids_drawer:
                Intent intent = new Intent(Home.this,BidHistory.class);
                startActivity(intent);
                break;
            case R.id.nav_win_history:
                Intent intent4 = new Intent(Home.this,WinHistory.class);
                startActivity(intent4);
                break;
            case R.id.nav_bank_account:
                Intent intent5 = new Intent(Home.this,BankAccount.class);
                startActivity(intent5);
                break;
            case R.id.nav_game_rates:
                Intent intent6 = new Intent(Home.this,MarketRates.class);
                startActivity(intent6);
                break;
            case R.id.nav_help_guide:
                Intent intent7 = new Intent(Home.this,HelpAndGuide.class);
                startActivity(intent7);
                break;
            case R.id.nav_enqiry:
                Intent intent8 = new Intent(Home.this,Enquiry.class);
                startActivity(intent8);
                break;
            case R.id.nav_adminpanel:
                Intent intent9 = new Intent(Home.this,Admin.class);
                startActivity(intent9);
                break;
            case R.id.nav_add_funds:
                Intent intent1 = new Intent(Home.this,ManualQrCode.class);
                startActivity(intent1);
                break;
            case R.id.nav_withdrawal_funds:
                Intent intent2 = new Intent(Home.this,Withdrawal.class);
                startActivity(intent2);
                break;
            case R.id.nav_share_app:
               shareapplink();
                break;
            case R.id.nav_earnings:
                Intent intent_earnings = new Intent(Home.this,ShareAndEarn.class);
                startActivity(intent_earnings);
                break;
             case R.id.nav_charts:
                 Intent intentCharts = new Intent(Home.this,Charts.class);
                 startActivity(intentCharts);
                 break;
            case R.id.nav_logout1:
                // The confirmation dialog opens while the drawer closes below it. Logout happens
                // only if the user picks Yes.
                showLogoutConfirmationDialog();

                break;
        }

        // Runs for every item, including unknown ones. Returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * queryIntentActivities checks that some app accepts a plain-text ACTION_SEND before the
     * chooser is started. If none does, a toast appears instead. FLAG_ACTIVITY_NEW_TASK starts the
     * chooser in a new task.
     */
    private void shareapplink() {
        String appLink = "https://play.google.com/store/apps/details?id=com.ns.virat555";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: " + appLink);

        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(shareIntent, 0);
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Add the new task flag

        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            startActivity(chooserIntent);
        } else {
            // Handle the case where no app is available to share the link
            Toast.makeText(this, "No app available to handle this action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Yes wipes the whole virat555 file, which holds the stored mobile number, the MPIN and the
     * rate percentages saved by fetchDataFromFirebase. It then opens Login and finishes Home. No
     * only dismisses the dialog.
     */
    private void showLogoutConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Do you want to exit?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clear the SharedPreferences
                clearSharedPreferences();

                // Redirect to the login activity
                Intent loginIntent = new Intent(Home.this, Login.class);
                // Login is started before finish, so the task always has a screen to show once
                // Home closes.
                startActivity(loginIntent);
                finish(); // Finish the current activity to prevent going back
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog if the user doesn't want to exit
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Shown on back press. Yes closes every activity in this task. Unlike the drawer logout, it
     * keeps the stored preferences, so the mobile number and MPIN remain.
     */
    private void showLogoutConfirmationDialogOnlyBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Do you want to exit?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity(); // Finish all activities of this task
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog if the user doesn't want to exit
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * apply writes to disk in the background, but the in-memory preferences are cleared at once,
     * so Login reading the same file sees it empty.
     */
    private void clearSharedPreferences() {
        // Get the instance of SharedPreferences
        SharedPreferences preferences = getSharedPreferences("virat555", MODE_PRIVATE);

        // Get the editor to modify the preferences
        SharedPreferences.Editor editor = preferences.edit();

        // Clear all the values in the preferences
        editor.clear();

        // Apply the changes
        editor.apply();
    }
    /**
     * super.onBackPressed is never called, so back either closes the open drawer or asks through
     * the dialog. It never finishes Home directly.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showLogoutConfirmationDialogOnlyBack();
        }
    }
    /**
     * Returns a new empty list right away. The listener attached here later clears that same list
     * and refills it with every games child that maps to a HomeGameModel, then refreshes the
     * adapter, so the caller must give exactly this list to the adapter. Children that map to null
     * are skipped. An exception is printed and may leave the list partly filled.
     */
    private List<HomeGameModel> retrieveDataFromFirebase() {
        List<HomeGameModel> dataList = new ArrayList<>();

        gamesListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // Create a copy of the previous data
                    List<HomeGameModel> previousDataList = new ArrayList<>(dataList);

                    // Clear the previous data
                    dataList.clear();

                    for (DataSnapshot gameSnapshot : dataSnapshot.getChildren()) {
                        HomeGameModel data = gameSnapshot.getValue(HomeGameModel.class);
                        if (data != null) {
                            dataList.add(data);
                        }
                    }

                    // adapter is null only if a snapshot arrives before recyclerviewinit assigns
                    // it. The list is filled anyway and shows once the adapter is attached.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Handle any errors
                Toast.makeText(getApplicationContext(), "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        return dataList;
    }

    private List<HomeGameModel> getChangedData(List<HomeGameModel> previousDataList, List<HomeGameModel> currentDataList) {
        List<HomeGameModel> changedDataList = new ArrayList<>();
        for (HomeGameModel previousData : previousDataList) {
            if (!currentDataList.contains(previousData)) {
                changedDataList.add(previousData);
            }
        }
        return changedDataList;
    }

    private List<Integer> getChangedIndices(List<HomeGameModel> previousDataList, List<HomeGameModel> currentDataList) {
        List<Integer> changedIndices = new ArrayList<>();
        int minSize = Math.min(previousDataList.size(), currentDataList.size());

        for (int i = 0; i < minSize; i++) {
            HomeGameModel previousData = previousDataList.get(i);
            HomeGameModel currentData = currentDataList.get(i);

            if (!previousData.equals(currentData)) {
                changedIndices.add(i);
            }
        }

        for (int i = minSize; i < previousDataList.size(); i++) {
            changedIndices.add(i);
        }

        for (int i = minSize; i < currentDataList.size(); i++) {
            changedIndices.add(i);
        }

        return changedIndices;
    }
    /**
     * Finds users whose userdetails/mobileNumber equals the stored number, and shows that user's
     * funds/totalAmount. This runs from onCreate and again from every onResume, each time in
     * place of the listener before it.
     */
    public void retrivedatabyuser(){
        // Filters users by the nested userdetails/mobileNumber field. The number is read from
        // preferences on every call, so a number stored later is used at the next onResume.
        Query query = FirebaseDatabase.getInstance().getReference().child("users")
                .orderByChild("userdetails/mobileNumber")
                .equalTo(retrieveMobileNumberFromSharedPreferences());

        // The earlier listener is removed through walletQuery, the query it was added to. Without
        // this step, every onResume would add one more listener to the same users.
        if (walletListener != null) {
            walletQuery.removeEventListener(walletListener);
        }
        walletQuery = query;
        // Add a ValueEventListener to the query
        walletListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If no user matches, nothing happens and the wallet text keeps its previous
                // value.
                if (dataSnapshot.exists()) {
                    // User found
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        // Example: Get the user's name
                        try{
                        String name = userSnapshot.child("userdetails").child("name").getValue(String.class);
                        // A missing totalAmount gives a null Integer, and unboxing it to int
                        // throws. The catch then leaves the text unchanged. If several users share
                        // the number, the text ends on the last one's amount.
                        int totalamount = userSnapshot.child("funds").child("totalAmount").getValue(Integer.class);

                        txt_walletamount.setText(String.valueOf(totalamount));



                    } catch (Exception e){e.printStackTrace();}
                }}
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Returns null when no number has been stored, for example after logout cleared the file.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences preferences = getSharedPreferences("virat555", MODE_PRIVATE);
        return preferences.getString("mobileNumber", null);
    }
    @Override
    protected void onResume() {
        // Re-attaches the wallet query so the balance follows the number currently in preferences.
        // On first start this directly replaces the listener onCreate attached.
        super.onResume();
        retrivedatabyuser();
        // The flag is set on every resume.
        showNotification = true; // Set the flag when the activity is in the foreground
    }

    /**
     * Each rates child's percentage is saved under its openTime as the key. For example, openTime
     * "A" with percentage "B" stores A -> B. A later child or snapshot with the same openTime
     * overwrites it. These keys share the file with mobileNumber and mpin, and entries for rates
     * removed from the database stay stored.
     */
    private void fetchDataFromFirebase() {
        DatabaseReference ratesRef = FirebaseDatabase.getInstance().getReference().child("rates");

        ratesListener = ratesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String openTime = snapshot.child("openTime").getValue(String.class);
                        String firstRate = snapshot.child("firstRate").getValue(String.class);
                        String secondRate = snapshot.child("secondRate").getValue(String.class);
                        String percentage = snapshot.child("percentage").getValue(String.class);

                        // Save the percentage to SharedPreferences, keyed by open time
                        SharedPreferences sharedPreferences = getSharedPreferences("virat555", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Each child gets its own editor and apply, so the writes land one key at
                        // a time in child order.
                        editor.putString(openTime, percentage);
                        editor.apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Returns the empty string when no MPIN is stored, which onCreate treats as having none set.
     */
    private String retrieveMpin(){

        return sharedPreferences.getString(MPIN_KEY, "");
    }
    // Method to create and display a notification
    private void createNotification(String game_name,String open_number,String jodi_number,String close_number){
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(channelDescription);

                // Register the channel with the system
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(Home.this, channelId)
                    .setSmallIcon(R.drawable.ic_baseline_notifications_24)
                    .setContentTitle(game_name)
                    .setContentText(open_number+"-"+jodi_number+"-"+close_number)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);

            // Create an intent for the notification click action
            Intent intent = new Intent(Home.this, Home.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, updated to the latest intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(Home.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            // Create the notification and display it
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(Home.this);
            // The id is the current time in milliseconds cut to 32 bits. Notifications posted in
            // different milliseconds get different ids, so they stack instead of replacing one
            // another.
            int notificationId = (int) System.currentTimeMillis();
            notificationManager.notify(notificationId, builder.build());
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Stops the notification service (MyForegroundService) whenever this activity is destroyed, including when it is
     * recreated, and removes Home's listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal needs its listener field to be set; onCreate sets all of them.
        // ratesListener is removed through a new reference to the rates path, because the
        // reference it was added to was local to fetchDataFromFirebase.
        myRef.removeEventListener(gamesListener);
        resultsRef.removeEventListener(resultsListener);
        imagesRef.removeEventListener(imagesListener);
        FirebaseDatabase.getInstance().getReference().child("rates").removeEventListener(ratesListener);
        walletQuery.removeEventListener(walletListener);
        // Stop the service when the app is closed or terminated
        Intent serviceIntent = new Intent(this, MyForegroundService.class);
        stopService(serviceIntent);
    }
}
