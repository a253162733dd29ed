/*
 * Shows the menu of bid types for one market. It reads the market name and open and close times
 * from the launching intent. It then hides or shows tiles based on the market name and on
 * SingleDigit.isMarketRunning for the open time. Each tap starts the matching bid screen and
 * forwards the name and times. The header balance comes from users/<id>/funds/totalAmount, found
 * by the mobile number saved in the "virat555" preferences, and onResume reads it again when the
 * user returns. initcomponents must run before getIntetData and clicklistner, which both use the
 * bound views.
 */
package com.ns.virat555.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.activities.games.DoublePana;
import com.ns.virat555.activities.games.FullSangam;
import com.ns.virat555.activities.games.HalfSangam;
import com.ns.virat555.activities.games.SingleDigit;
import com.ns.virat555.activities.games.SinglePana;
import com.ns.virat555.activities.games.TripplePana;
import com.ns.virat555.activities.games.jackpot.Jackpot;
import com.ns.virat555.activities.games.jackpot.JodiDigit;
import com.ns.virat555.activities.games.jackpot.OddEven;
import com.ns.virat555.utils.ViewUtils;

public class Games extends AppCompatActivity {
    /**
     * Tile rows bound in initcomponents. getIntetData toggles their visibility for each market,
     * and clicklistner attaches a target screen to most of them.
     */
    LinearLayout lt_jodidigit,lt_tripplepana,lt_singlepana,lt_doublepana,lt_halfsangam,lt_fullsangam,lt_jackpot,lt_singledigit,lt_allgames,lt_jackpotjodidigit,lt_jackpotsingledigit,lt_jackpotoddeven;
    ImageView img_singleDigit;
    TextView txt_title,txt_bid_of_jodi;
    /**
     * Copied from the launching intent by getIntetData and forwarded as extras to the bid screens.
     * Any of them may be null when the caller left the extra out.
     */
    private String game_company_name,opentime,closetime,openNumber;
    TextView txt_walletamount;
    /**
     * Set only for the "Jackpot" and "Starline" markets. Otherwise it stays null, and the three
     * jackpot screens receive a null game_time.
     */
    String game_time;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initcomponents();
        getIntetData();
        clicklistner();
        retrivedatabyuser();
    }

    /**
     * Finds the user whose userdetails/mobileNumber matches the saved number and writes
     * funds/totalAmount into the wallet text. The single-value listener reads once and then
     * detaches, so a balance change while the screen stays open shows only after the next call.
     */
    public void retrivedatabyuser() {
        String mobileNumberToQuery = retrieveMobileNumberFromSharedPreferences();

        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child("users");
        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(mobileNumberToQuery);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // When no user matches, nothing is written and the wallet text keeps its previous
                // value. When several match, each one overwrites the text in turn, so the last
                // child wins.
                if (dataSnapshot.exists()) {
                    // Data with the specified mobile number exists
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        try {
                            // Retrieve user details from userdetails
                            DataSnapshot userdetailsSnapshot = userSnapshot.child("userdetails");
                            String name = userdetailsSnapshot.child("name").getValue(String.class);
                            // Retrieve fund details from funds
                            DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                            // If totalAmount is missing, getValue returns null and unboxing it
                            // into int throws. The catch then skips this user and leaves the text
                            // unchanged.
                            int totalAmount = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            txt_walletamount.setText(String.valueOf(totalAmount));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Read errors are ignored, and the last shown balance stays.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Returns null when no number has been saved under "mobileNumber". That null is passed
     * straight to equalTo.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }

    /**
     * Incoming extras use the camelCase keys "openTime" and "closeTime", while the extras built in
     * clicklistner use lowercase "opentime" and "closetime".
     */
    private void getIntetData(){
        try {
            game_company_name=getIntent().getStringExtra("game_company_name");
            opentime=getIntent().getStringExtra("openTime");
            closetime=getIntent().getStringExtra("closeTime");
            openNumber=getIntent().getStringExtra("openNumber");
            // The jodi, full sangam and half sangam tiles are hidden whenever isMarketRunning
            // returns true for the open time. A null open time skips the check and keeps them
            // visible.
            if (opentime != null && SingleDigit.isMarketRunning(opentime)){
                ViewUtils.hideView(lt_jodidigit);
                ViewUtils.hideView(lt_fullsangam);
                ViewUtils.hideView(lt_halfsangam);
            }
            if (game_company_name!=null){
                txt_title.setText(game_company_name);
                // The two name checks are exact, case-sensitive and independent; a name matching
                // neither leaves the tiles as laid out. For "Starline", lt_allgames is not hidden
                // and only the listed views are, so lt_jackpotsingledigit and lt_jackpotoddeven
                // stay visible while lt_jackpotjodidigit goes.
                if (game_company_name.equals("Jackpot")){
                    ViewUtils.showView(lt_jackpot);
                    ViewUtils.hideView(lt_allgames);
                    game_time = getIntent().getStringExtra("game_time");
                }
                if (game_company_name.equals("Starline")){
                    ViewUtils.showView(lt_jackpot);
                    ViewUtils.hideView(lt_singledigit);
                    ViewUtils.hideView(lt_jodidigit);
                    ViewUtils.hideView(lt_halfsangam);
                    ViewUtils.hideView(lt_fullsangam);
                    ViewUtils.hideView(lt_jackpotjodidigit);
                    ViewUtils.hideView(txt_bid_of_jodi);
                    game_time = getIntent().getStringExtra("game_time");
                }

            }
        }catch (Exception e){
            // An exception part way through stops the remaining visibility changes, so only some
            // tiles may have been toggled.
            e.printStackTrace();
        }
    }
    public boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str) && str.length() == 3;
    }
    /**
     * Each tap starts a new bid screen with the market name, a fixed game_name label and the open
     * and close times. Only the three jackpot tiles also send game_time.
     */
    private void clicklistner() {

        lt_jackpotjodidigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This JodiDigit is the jackpot variant imported from games.jackpot. The regular
                // jodi tile below names games.JodiDigit in full because both classes share the
                // simple name.
                Intent intent = new Intent(Games.this, JodiDigit.class);
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("game_name","Jodi Digit");
                intent.putExtra("game_time",game_time);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        lt_jackpotsingledigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, Jackpot.class);
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("game_name","Single Digit");
                intent.putExtra("game_time",game_time);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        lt_jackpotoddeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, OddEven.class);
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("game_name","ODD EVEN");
                intent.putExtra("game_time",game_time);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        // The single digit screen starts from the image img_singleDigit. The lt_singledigit row
        // itself has no listener.
        img_singleDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, SingleDigit.class);
                intent.putExtra("game_name","Single Digit");
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        lt_jodidigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, com.ns.virat555.activities.games.JodiDigit.class);
                intent.putExtra("game_name","Jodi");
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        lt_tripplepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, TripplePana.class);
                intent.putExtra("game_name","Tripple Pana");
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        lt_singlepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, SinglePana.class);
                intent.putExtra("game_name","Single Pana");
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        lt_doublepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, DoublePana.class);
                intent.putExtra("game_name","Double Pana");
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });
        lt_halfsangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, HalfSangam.class);
                intent.putExtra("game_name","Half Sangam");
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });

        lt_fullsangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Games.this, FullSangam.class);
                intent.putExtra("game_name","Full Sangam");
                intent.putExtra("game_company_name", game_company_name);
                intent.putExtra("opentime",opentime);
                intent.putExtra("closetime",closetime);
                startActivity(intent);
            }
        });

        // The toolbar's navigation icon acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Must run before getIntetData and clicklistner, which use these views.
     */
    private void initcomponents() {
        img_singleDigit = findViewById(R.id.img_singleDigit);
        txt_bid_of_jodi = findViewById(R.id.txt_bid_of_jodi);
        lt_singledigit = findViewById(R.id.lt_singledigit);
        lt_jodidigit = findViewById(R.id.lt_jodidigit);
        lt_tripplepana = findViewById(R.id.lt_tripplepana);
        lt_singlepana = findViewById(R.id.lt_singlepana);
        lt_doublepana = findViewById(R.id.lt_doublepana);
        lt_halfsangam = findViewById(R.id.lt_halfsangam);
        lt_fullsangam = findViewById(R.id.lt_fullsangam);
        lt_jackpot = findViewById(R.id.lt_jackpot);
        lt_allgames = findViewById(R.id.lt_allgames);
        lt_jackpotjodidigit = findViewById(R.id.lt_jackpotjodidigit);
        lt_jackpotsingledigit = findViewById(R.id.lt_jackpotsingledigit);
        lt_jackpotoddeven = findViewById(R.id.lt_jackpotoddeven);
        txt_walletamount = findViewById(R.id.txt_walletamount);
        txt_title = findViewById(R.id.txt_title);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * onResume also runs right after onCreate, and again on every return to the screen, so the
     * balance is re-read whenever the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        retrivedatabyuser();
    }
}
