/*
 * Lets a user place bids on single-digit values for one game session and pays for them from a
 * wallet kept in Firebase Realtime Database. onCreate reads the intent extras and binds the views.
 * It then loads the selectable digits from games_pana/single_digit and the wallet balance from the
 * user record that matches the mobile number in shared preferences, and picks the open or close
 * session from the stored open time. The adapter reports the running total through
 * onTotalAmountChanged, which keeps totalamount and the total label in step. Continue checks the
 * total against the wallet label and asks for confirmation. For each filled entry it then writes a
 * pending bid under the user's Bids node and debits funds/totalAmount in a transaction, removing
 * that bid again if the debit does not commit.
 */
package com.ns.virat555.activities.games;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.GameAdapterSingleDigit;
import com.ns.virat555.models.GameItem;
import com.ns.virat555.utils.CheckNullUtil;
import com.ns.virat555.utils.ConfirmationDialogUtil;
import com.ns.virat555.utils.DateUtils;
import com.ns.virat555.utils.DialogUtils;
import com.ns.virat555.utils.SharedPreferencesUtils;
import com.ns.virat555.utils.TimeUtils;
import com.ns.virat555.utils.TimestampUtil;
import com.ns.virat555.utils.Utils;
import com.ns.virat555.utils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives totals and back presses from GameAdapterSingleDigit. The Continue handler reads each
 * entered amount from gameItems, the list handed to that adapter.
 */
public class SingleDigit extends AppCompatActivity implements GameAdapterSingleDigit.TotalAmountListener, GameAdapterSingleDigit.OnBackPressedListener {
    LinearLayout ltOpen, ltClose;
    TextView txt_currentdatetime;
    private TextView txtWalletAmount;
    private TextView txtTotalAmount;
    Toolbar toolbar;
    private TextView txt_title;
    private LinearLayout ltContinue;
    private String game_company_name;
    String game_name;
    private RecyclerView recyclerView;
    List<GameItem> gameItems = new ArrayList<>();
    /**
     * Filled from intent extras first, but setdata overwrites both with the values saved through
     * SharedPreferencesUtils.
     */
    String openTime, closeTime;
    Dialog dialog;
    /**
     * Either "open" or "close". It is set by setdata and by the two session toggles, and copied
     * into every bid this screen writes.
     */
    String session;
    private DatabaseReference databaseReference;
    String currentDate;
    private GameAdapterSingleDigit gameAdapter;
    String sub_aakda = "N";
    /**
     * totalamount holds the last total reported by the adapter and is shown in the confirmation
     * message; famount is assigned the same value.
     */
    int totalamount = 0, famount = 0;
    private String main_aakda = "N";
    private boolean isListenerEnabled = true;
    int last_value_postion = -1, last_value;
    private int filledlistnumber = 0;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digit);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // Hide the action bar
        }
        getIntentData();
        initcomponents();
        // currentDate must be set before setdata runs, because setdata copies it into the date
        // label.
        currentDate = DateUtils.getCurrentDate();
        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        // Replaced by a two-column grid in setrecyclerview.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Firebase database reference
        databaseReference = FirebaseDatabase.getInstance().getReference().child("games_pana").child("single_digit");

        // Retrieve data from Firebase and populate the RecyclerView
        retrieveDataFromFirebase();
        retrivedatabyuser();
        // retrieveDataFromFirebase runs before the adapter is created here, which is why it
        // null-checks gameAdapter before notifying. Its onDataChange then uses the adapter built
        // by this call.
        setrecyclerview();
        setdata();
        clicklistners();
    }

    /**
     * Called from debitFunds once for each committed debit, so a submission with three filled
     * digits can show this dialog up to three times. Done closes it and finishes the activity.
     */
    private void SuccessMaterialDialog() {
        Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_success);
        doneButton = dialog.findViewById(R.id.openDialogButton);
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SingleDigit.this.finish();
                }
            });
        }
    }

    private void progressbar() {
        // Kept in the field so the Continue handler can dismiss it on every branch.
        dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.progressdialog);
        CircularProgressIndicator progressBar = findViewById(R.id.circularProgressIndicator);
        dialog.show();

    }

    private void clicklistners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleDigit.this.onBackPressed();
            }
        });


        // The two session toggles are mutually exclusive: each one selects itself, deselects the
        // other and sets session.
        ltOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ltOpen.setSelected(true);
                ltClose.setSelected(false);
                session = "open";
            }
        });

        ltClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ltOpen.setSelected(false);
                ltClose.setSelected(true);
                session = "close";
            }
        });

        txt_currentdatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ltContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every press so the bid count does not carry over from an earlier
                // attempt.
                filledlistnumber = 0;
                progressbar();
                // Expects the wallet label to hold a plain integer, as written by
                // retrivedatabyuser. The total label is in the "₹n/-" form set by
                // updateTotalAmountUI, so it goes through Utils.extractIntegerValue instead.
                int wallet_amount = Integer.parseInt(txtWalletAmount.getText().toString());
                int total_amount = Utils.extractIntegerValue(txtTotalAmount.getText().toString());
                if (total_amount == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(SingleDigit.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                    return;
                } else if (total_amount > wallet_amount) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(SingleDigit.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The progress dialog is dismissed on all three branches, so it only covers
                    // these checks and not the later database writes.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    List<String> total_gamesitems = new ArrayList<>();
                    total_gamesitems.clear();
                    // Builds one padded row of digit and amount for each entry above zero, and
                    // counts those rows. Example: amounts "10", "0", "25" give filledlistnumber 2
                    // and two rows.
                    for (int j = 0; j < gameItems.size(); j++) {
                        if (Integer.parseInt(gameItems.get(j).getEdittextValue()) > 0) {
                            filledlistnumber++;
                            total_gamesitems.add("             " + gameItems.get(j).getGameValue() + "                                  " + gameItems.get(j).getEdittextValue());
                        }
                    }

                    // The message shows totalamount, the total the adapter reported, not the value
                    // just parsed from the label.
                    ConfirmationDialogUtil.showConfirmationDialogWithList(SingleDigit.this, "Total Bids :- " + String.valueOf(filledlistnumber) + "\nTotal Amount :- " + String.valueOf(totalamount) + "\nSession :- " + session, total_gamesitems, new ConfirmationDialogUtil.ConfirmationListener() {
                        @Override
                        public void onConfirmation(boolean isConfirmed) {
                            if (isConfirmed) {
                                Log.w("gamesitemsize", String.valueOf(gameItems.size()));
                                // Each positive entry is sent to createdb on its own, so every
                                // digit becomes a separate bid with its own query and its own
                                // debit transaction.
                                for (int i = 0; i < gameItems.size(); i++) {
                                    // Empty amounts are turned into "0" so the parse below treats
                                    // them as unfilled.
                                    if (gameItems.get(i).getEdittextValue().equals("") || gameItems.get(i).getEdittextValue().isEmpty()) {
                                        gameItems.get(i).setEdittextValue("0");
                                    }
                                    if (Integer.parseInt(gameItems.get(i).getEdittextValue()) > 0) {
                                        createdb(gameItems.get(i).getGameValue(), gameItems.get(i).getEdittextValue(), gameItems);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Delegates to the adapter, and returns false while no adapter has been created.
     */
    private boolean isEditTextEmpty() {
        if (gameAdapter != null) {
            return gameAdapter.isAnyEditTextEmpty();
        }
        return false;
    }

    private void setrecyclerview() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Initialize and set the adapter
        gameAdapter = new GameAdapterSingleDigit(this, gameItems);
        // Registers this activity so that onTotalAmountChanged receives every total the adapter
        // computes.
        gameAdapter.setTotalAmountListener(this);
        gameAdapter.setOnBackPressedListener(this);
        recyclerView.setAdapter(gameAdapter);
    }

    private void getIntentData() {
        // Any extra may be absent and come back null; setdata sets the title only when game_name
        // is present.
        game_name = getIntent().getStringExtra("game_name");
        game_company_name = getIntent().getStringExtra("game_company_name");
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");
    }

    private void initcomponents() {
        // Find LinearLayouts by their IDs
        ltOpen = findViewById(R.id.lt_open);
        ltClose = findViewById(R.id.lt_close);
        txt_currentdatetime = findViewById(R.id.txt_currentdatetime);
        txtWalletAmount = findViewById(R.id.txt_walletamount);
        txtTotalAmount = findViewById(R.id.txt_totalamount);
        toolbar = findViewById(R.id.toolbar);
        txt_title = findViewById(R.id.txt_title);
        ltContinue = findViewById(R.id.lt_continue);


    }

    private void setdata() {
        if (CheckNullUtil.isNotNull(currentDate)) {
            txt_currentdatetime.setText(currentDate);
        }

        if (CheckNullUtil.isNotNull(game_name)) {
            txt_title.setText(game_name);
        }

        // The stored open and close times replace the intent values, so the session choice depends
        // only on what was saved in preferences.
        openTime = SharedPreferencesUtils.getOpenTime(this);
        closeTime = SharedPreferencesUtils.getCloseTime(this);
        TimeUtils.isCurrentTimeGreaterThan(openTime);
        // The open session is hidden from 15 minutes before the open time onward. Example: open
        // time "10:00 AM" at 9:50 gives true, so only close is offered; at 9:40 it gives false and
        // open is preselected.
        if (isMarketRunning(openTime)) {
            ViewUtils.hideView(ltOpen);
            ltClose.setSelected(true);
            session = "close";
        } else {
            ltOpen.setSelected(true);
            ltClose.setSelected(false);
            session = "open";
        }
    }

    private void retrieveDataFromFirebase() {
        // Clear existing data
        if (gameItems != null) {
            // Empties the list first, so the digits shown come only from this read.
            gameItems.clear();
        }
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // If the node is missing, the grid keeps whatever the cleared list holds.
                if (dataSnapshot.exists()) {
                    List<GameItem> newData = new ArrayList<>();

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // Every child must hold an integer. Each one becomes a GameItem with the
                        // amount "0", in the order Firebase returns the children.
                        int value = snapshot.getValue(Integer.class);
                        GameItem item = new GameItem(String.valueOf(value),"0");
                        newData.add(item);
                    }

                    // Update the adapter with new data
                    gameAdapter.updateData(newData);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }


    public void retrivedatabyuser() {
        // Looks up the current user by the mobile number kept under "mobileNumber" in the
        // "virat555" preferences.
        Query query = FirebaseDatabase.getInstance().getReference().child("users").orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Loop through the results
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        // Retrieve name from userdetails node
                        String name = userSnapshot.child("userdetails").child("name").getValue(String.class);

                        // Retrieve amount from funds/totalAmount node
                        DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                        int totalamount;
                        try {
                            // A missing totalAmount comes back as null, and unboxing it throws.
                            // The catch then leaves the wallet label unchanged.
                            totalamount = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            txtWalletAmount.setText(String.valueOf(totalamount));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        // Returns null when no number has been saved.
        return sharedPreferences.getString("mobileNumber", null);
    }

    private void createdb(String gameValue, String edittextValue, List<GameItem> items) {
        Log.w("dataserver", gameValue + " " + edittextValue + " " + totalamount);
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");

        // Query for the specific mobile number
        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String mobileNumber = dataSnapshot.getKey();
                List<Map<String, Object>> batchData = new ArrayList<>();
                int totalamountdebit = 0;
                DatabaseReference newBidRef = null;
                DatabaseReference fundsReftotalamount = null;
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    // push() creates a new unique child under the user's Bids, so repeated bids
                    // never overwrite each other.
                    newBidRef = userSnapshot.getRef().child("Bids").push();
                    // The funds node is always taken from the first matching user.
                    fundsReftotalamount = dataSnapshot.getChildren().iterator().next().getRef().child("funds");
                    String timestamp = TimestampUtil.getCurrentTimestampString();
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("bid_status", "pending");
                    dataMap.put("timestamp", timestamp);
                    dataMap.put("game_name", game_name);
                    dataMap.put("game_company_name", game_company_name);
                    dataMap.put("open_pana", "N");
                    dataMap.put("close_pana", "N");
                    dataMap.put("win_loose_flag", "pending");
                    dataMap.put("date", timestamp);
                    dataMap.put("session", session);
                    // main_aakda holds the chosen digit. sub_aakda and amount both hold the
                    // entered amount, and date and timestamp hold the same string.
                    dataMap.put("main_aakda", gameValue);
                    dataMap.put("sub_aakda", edittextValue);
                    dataMap.put("amount", edittextValue);
                    batchData.add(dataMap);
                    // With one matching user this equals the entered amount. Example: digit 7 with
                    // amount "50" debits 50.
                    totalamountdebit = totalamountdebit + Integer.parseInt(edittextValue);
                }
                // With a single matching user, batchData holds one map and newBidRef points at
                // that user's new bid, so this is one write.
                for (Map<String, Object> data : batchData) {
                    newBidRef.setValue(data);
                }
                Log.w("myfinaltotalbidamount", txtTotalAmount.getText().toString());
                // The bid is written before the wallet changes, so debitFunds can remove that bid
                // again when the debit does not commit.
                updatetotalamount(totalamountdebit, fundsReftotalamount, newBidRef);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void updatetotalamount(int totalamountdebit, DatabaseReference fundsReftotalamount, DatabaseReference bidRef) {
        // Only the totalAmount child is debited; the rest of the funds node is untouched.
        debitFunds(fundsReftotalamount.child("totalAmount"), totalamountdebit, bidRef);
    }

    /**
     * Delegates to the adapter, and does nothing before the adapter exists.
     */
    private void clearAllEditTexts() {
        if (gameAdapter != null) {
            gameAdapter.clearAllEditText();
        }
    }

    private void refreshActivity() {
        // Restart the activity
        finish();
        startActivity(getIntent());
    }

    private void debitFunds(DatabaseReference totalAmountRef, int amountToDebit, DatabaseReference bidRef) {
        Log.w("amounttodebit", String.valueOf(amountToDebit));

        // Firebase may run doTransaction more than once with newer values, so it only computes
        // from mutableData and changes no other state.
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                Integer currentValue = mutableData.getValue(Integer.class);
                Log.w("amounttodebitcurrentvalue", String.valueOf(currentValue));
                // Example: a balance of 100 with a debit of 30 commits 70, while a debit of 150
                // aborts.
                if (currentValue == null || currentValue < amountToDebit) {
                    // No balance, or less than the bid: nothing is debited
                    return Transaction.abort();
                } else {
                    // Decrement the current value by the amount to debit
                    Log.w("iamin","notnull");
                    mutableData.setValue(currentValue - amountToDebit);
                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
                // committed is false both after an abort and after a database error, so both cases
                // remove the bid and show the toast.
                if (committed) {
                    SuccessMaterialDialog();
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(SingleDigit.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onTotalAmountChanged(String main_aakda, String totalAmount, boolean isEditTextFilled, int position) {
        // An empty total is ignored, so both the label and totalamount keep their previous values.
        if (TextUtils.isEmpty(totalAmount)) {
            // Handle empty total amount
            return;
        }
       updateTotalAmountUI(totalAmount);
    }

    private void updateTotalAmountUI(String totalAmount) {
        // Throws NumberFormatException if the adapter passes text that is not an integer. Example:
        // "250" sets both fields to 250 and the label to "₹250/-".
        famount = totalamount = Integer.parseInt(totalAmount);
        txtTotalAmount.setText("₹" + totalAmount + "/-");
    }

    @Override
    public void onBackPressed() {
        // The toolbar navigation icon also ends up here through clicklistners.
        super.onBackPressed();
    }

    public static boolean isMarketRunning(String closeMarketTime) {
        // Get the current time
        Calendar currentTime = Calendar.getInstance();

        // Parse the given time on today's date
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            Date closeTime = sdf.parse(closeMarketTime);
            Calendar closeTimeCalendar = Calendar.getInstance();
            closeTimeCalendar.setTime(closeTime);
            closeTimeCalendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            closeTimeCalendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            closeTimeCalendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));

            // Check if the current time is at or after the given time
            if (currentTime.after(closeTimeCalendar) || currentTime.equals(closeTimeCalendar)) {
                return true; // Market closed
            }

            // Subtract 15 minutes to get the close market start time
            closeTimeCalendar.add(Calendar.MINUTE, -15);

            // Check if the current time is after the close market start time
            return currentTime.after(closeTimeCalendar);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when the text cannot be parsed, so a malformed time counts as not running.
        return false;
    }

    public void retrieveRefrel() {
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child("users");
        // The lookup uses an empty string when no referrer number has been saved.
        String referrerPhoneNumber = getReferrerPhoneNumberFromSharedPreferences(this);

        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(referrerPhoneNumber);
        query.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        String unique_key = userSnapshot.getKey();
                        // Each matching referrer receives its own refrels entry.
                        Log.d("unique_key", unique_key);
                        DatabaseReference refrelsRef = FirebaseDatabase.getInstance()
                                .getReference()
                                .child("users")
                                .child(unique_key)
                                .child("refrels");
                        String timestamp = TimestampUtil.getCurrentTimestampString();
                        String phone = retrieveMobileNumberFromSharedPreferences();
                        Map<String, Object> dataMap = new HashMap<>();
                        try {
                            // The referral amount is 10% of totalamount rounded to the nearest
                            // whole number. Example: 250 gives 25, and 15 gives 1.5, which rounds
                            // to 2.
                            float tot = (totalamount / 100.0f) * 10.0f;
                            int discountAmount = Math.round(tot);
                            // discountAmount is already an int, so this second round leaves the
                            // value unchanged.
                            dataMap.put("amount", Math.round(discountAmount));
                            dataMap.put("mob_number", retrieveMobileNumberFromSharedPreferences());
                            dataMap.put("time_stamp", TimestampUtil.getCurrentTimestampString());

                            // push() gives each referral record its own key under the referrer's
                            // refrels node.
                            refrelsRef.push()
                                    .setValue(dataMap)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            task.isSuccessful();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private String getReferrerPhoneNumberFromSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("virat555", Context.MODE_PRIVATE);
        // Defaults to an empty string instead of null when no referrer number has been saved.
        return sharedPreferences.getString("referrer_phone_number", "");
    }
}
