/*
 * Runs a jodi digit bidding screen: it loads values from the Firebase node games_pana/jodi_digit
 * into a two-column grid, shows the user's wallet balance, and lets the user enter an amount for
 * each value. The grid adapter reports the running total back through onTotalAmountChanged, and
 * the Continue button checks that total against the wallet. After the user confirms in a dialog,
 * each filled value goes through createdb, which pushes a pending bid under the user's record and
 * then calls debitFunds to subtract the amount from funds/totalAmount in a transaction. A
 * committed debit shows a success dialog that closes the screen, while a refused debit deletes
 * that bid again.
 */
package com.ns.virat555.activities.games;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.ns.virat555.adapters.GameAdapterJodiDigit;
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
import java.util.List;
import java.util.Locale;

/**
 * Implements the adapter's TotalAmountListener so the grid can push each new total into this
 * activity without the activity polling the adapter.
 */
public class JodiDigit extends AppCompatActivity implements GameAdapterJodiDigit.TotalAmountListener {

    /**
     * txtWalletAmount must hold a plain integer and txtTotalAmount holds text like "₹150/-",
     * because the Continue handler parses both.
     */
    private TextView txt_title, txtWalletAmount, txtTotalAmount;
    TextView txt_currentdatetime;
    Toolbar toolbar;
    LinearLayout ltOpen, ltClose;
    private LinearLayout ltContinue;
    private RecyclerView recyclerView;
    private GameAdapterJodiDigit gameAdapter;
    private DatabaseReference databaseReference;
    /**
     * Holds the items that the Continue handler walks to find filled amounts; each item pairs a
     * value with the text typed for it.
     */
    List<GameItem> gameItems = new ArrayList<>();
    /**
     * session is "open" or "close"; the open and close tabs set it, and it is shown in the
     * confirmation header.
     */
    String game_name, session;
    private String game_company_name;
    String currentDate;
    private String main_aakda="N", openTime;
    String sub_aakda = "N";
    private Button doneButton;
    Dialog dialog;
    /**
     * Holds the latest total reported by the adapter; it is used in the confirmation header and in
     * the log line in createdb.
     */
    int totalamount=0;
    int last_value, famount=0;
    private boolean isListenerEnabled = true;
    int last_value_postion=-1;
    private int filledlistnumber=0;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call order matters: views are bound before setdata and clicklistners use them, and
        // the Firebase reference exists before retrieveDataFromFirebase reads it.
        setContentView(R.layout.activity_jodi_digit);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getIntentData();
        initcomponents();
        currentDate = DateUtils.getCurrentDate();
        recyclerView = findViewById(R.id.recyclerView);
        // setrecyclerview later replaces this with a two-column grid manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        databaseReference = FirebaseDatabase.getInstance().getReference().child("games_pana").child("jodi_digit");
        // Both Firebase reads are asynchronous, so the adapter created in setrecyclerview already
        // exists when the item data arrives.
        retrieveDataFromFirebase();
        retrivedatabyuser();
        setrecyclerview();
        setdata();
        clicklistners();
    }
    /**
     * Shows the success layout; its done button dismisses the dialog and finishes the activity.
     * The null check covers a layout that has no openDialogButton.
     */
    private void SuccessMaterialDialog() {
        @SuppressLint("MissingInflatedId") Dialog dialog = DialogUtils.showCustomMaterialDialog(JodiDigit.this, R.layout.custom_dialog_success);
        doneButton = dialog.findViewById(R.id.openDialogButton);
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    private void progressbar(){
        // The dialog is stored in the field so the Continue handler can dismiss it on every branch
        // after the checks.
        dialog = DialogUtils.showCustomMaterialDialog(JodiDigit.this, R.layout.progressdialog);
        CircularProgressIndicator circularProgressIndicator = findViewById(R.id.circularProgressIndicator);
        dialog.show();
    }

    private void clicklistners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ltOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection state drives the tab look, and only one of open or close is selected
                // at a time.
                ltOpen.setSelected(true);
                ltClose.setSelected(false);
                session="open";
            }
        });
        ltClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ltOpen.setSelected(false);
                ltClose.setSelected(true);
                session="close";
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
                //Filled list checked
                filledlistnumber=0;
                // The progress dialog is dismissed on all three branches below before any toast or
                // confirmation dialog appears.
                progressbar();
                // parseInt throws if the wallet text is not a plain number, so this relies on
                // retrivedatabyuser having written the balance.
                int wallet_amount = Integer.parseInt(txtWalletAmount.getText().toString());
                int total_amount = Utils.extractIntegerValue(txtTotalAmount.getText().toString());
                // The checks run in order. A zero total is rejected first, then a total above the
                // balance. For example, a wallet of 100 with a total of 150 shows "Insufficient
                // Balance".
                if (total_amount == 0) {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    Toast.makeText(JodiDigit.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                } else if (total_amount > wallet_amount) {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    Toast.makeText(JodiDigit.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                } else {
                    // all check okay
                    if (dialog != null){
                        dialog.dismiss();
                    }

                    List<String> listdata = new ArrayList<>();
                    listdata.clear();
                    // Counts and lists only items whose text is non-empty and parses to more than
                    // zero, so the header's bid count matches the rows shown.
                    for (int j=0; j<gameItems.size(); j++){
                        String edittextValue = gameItems.get(j).getEdittextValue();
                        if (!TextUtils.isEmpty(edittextValue) && Integer.parseInt(edittextValue) > 0) {
                            filledlistnumber++;
                            // The padding spaces separate the value from its amount in each row of
                            // the confirmation list.
                            listdata.add("             "+gameItems.get(j).getGameValue()+"                                 "+gameItems.get(j).getEdittextValue());
                        }
                    }
                    ConfirmationDialogUtil.showConfirmationDialogWithList(JodiDigit.this,"Total Bids :- "+String.valueOf(filledlistnumber)+"\n"+"Total Amount :- "+String.valueOf(totalamount)+"\n"+"Session :- "+session,listdata, new ConfirmationDialogUtil.ConfirmationListener() {
                        @Override
                        public void onConfirmation(boolean isConfirmed) {
                            if (isConfirmed) {
                                for (int i=0; i<gameItems.size(); i++){
                                    // Empty amounts are rewritten to "0" so the parseInt below
                                    // does not throw. Only amounts above zero become bids.
                                    if (gameItems.get(i).getEdittextValue().equals("") || gameItems.get(i).getEdittextValue().isEmpty()){
                                        gameItems.get(i).setEdittextValue("0");
                                    }
                                    String sub_edittext=gameItems.get(i).getEdittextValue();
                                    if (Integer.parseInt(sub_edittext) > 0){
                                        // Each filled item starts its own createdb, so three
                                        // filled values mean three separate bids, three debits and
                                        // up to three success dialogs.
                                        createdb(gameItems.get(i).getGameValue(),gameItems.get(i).getEdittextValue());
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
     * Asks the adapter whether any amount field is empty, and returns false while no adapter
     * exists.
     */
    private boolean isEditTextEmpty() {
        if (gameAdapter != null) {
            return gameAdapter.isAnyEditTextEmpty();
        }
        return false;
    }

    private void setrecyclerview() {
        // Two columns, with the adapter sharing the gameItems field and reporting totals back
        // through this activity.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        gameAdapter = new GameAdapterJodiDigit(this, gameItems);
        gameAdapter.setTotalAmountListener(this);
        recyclerView.setAdapter(gameAdapter);
    }

    private void getIntentData() {
        // Both extras are copied into every bid that createdb writes.
        game_name = getIntent().getStringExtra("game_name");
        game_company_name = getIntent().getStringExtra("game_company_name");
    }

    private void initcomponents() {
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
        // Date and title are set only when non-null, so layout defaults stay otherwise.
        if (CheckNullUtil.isNotNull(currentDate)) {
            txt_currentdatetime.setText(currentDate);
        }
        if (CheckNullUtil.isNotNull(game_name)) {
            txt_title.setText(game_name);
        }
        // The stored open time, in a format like "03:00 PM", is passed to isMarketRunning. When
        // that returns true, the open tab is hidden and close is selected.
        openTime=SharedPreferencesUtils.getOpenTime(JodiDigit.this);
        TimeUtils.isCurrentTimeGreaterThan(openTime);
        if (isMarketRunning(openTime)){
            ViewUtils.hideView(ltOpen);
            ltClose.setSelected(true);
            session="close";
        } else {
            ltOpen.setSelected(true);
            ltClose.setSelected(false);
            session="open";
        }
        ltOpen.setSelected(true);
        ltClose.setSelected(false);
        session="open";
    }

    private void retrieveDataFromFirebase() {
        // Clears any old items before the new read. The adapter is still null here on the first
        // call from onCreate.
        if (gameItems != null) {
            gameItems.clear();
        }
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // This local list shadows the field and is handed to the adapter through
                    // updateData.
                    List<GameItem> gameItems = new ArrayList<>();

                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        // Each child is read as a String value and paired with an amount of "0".
                        String value = childSnapshot.getValue(String.class);
                        gameItems.add(new GameItem(value,"0"));
                    }
                    // Now, 'gameItems' contains the retrieved data
                    gameAdapter.updateData(gameItems);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void retrivedatabyuser(){
        // Finds the user record whose userdetails/mobileNumber equals the number saved in
        // preferences.
        Query usersQuery = FirebaseDatabase.getInstance().getReference().child("users")
                .orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());

        // Listen for data changes
        usersQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // dataSnapshot would contain the filtered users
                if (dataSnapshot.exists()) {
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        // Iterate through each matching user
                        String name = userSnapshot.child("userdetails").child("name").getValue(String.class);
                        DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                        try{
                            // Unboxing a missing totalAmount throws, and the catch then leaves the
                            // wallet text unchanged.
                            int totalamount = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            txtWalletAmount.setText(String.valueOf(totalamount));
                        }catch (Exception e){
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

    private String retrieveMobileNumberFromSharedPreferences() {
        // Reads the number from the private "virat555" preferences, or null if it was never saved.
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }

    /**
     * The parameters shadow the fields of the same names. main_aakda is the grid value and
     * sub_aakda is the typed amount, which is also stored as the bid amount.
     */
    private void createdb(String main_aakda, String sub_aakda) {
        Log.w("dataserver",main_aakda+" "+sub_aakda+" "+totalamount);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference usersRef = database.getReference("users");
            // Looks up the user again by mobile number so the bid and funds references point at
            // that user's node.
            usersRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                                // push() creates a new unique child under Bids, so every call adds
                                // a separate bid rather than overwriting one.
                                DatabaseReference bidRef = userSnapshot.getRef().child("Bids").push();
                                DatabaseReference fundsReftotalamount = userSnapshot.getRef().child("funds");
                                bidRef.child("bid_status").setValue("pending");
                                String timestamp = TimestampUtil.getCurrentTimestampString();
                                bidRef.child("timestamp").setValue(timestamp);
                                bidRef.child("game_name").setValue(game_name);
                                bidRef.child("game_company_name").setValue(game_company_name);
                                bidRef.child("open_pana").setValue("N");
                                bidRef.child("close_pana").setValue("N");
                                bidRef.child("win_loose_flag").setValue("pending");
                                // date and timestamp receive the same string from TimestampUtil.
                                bidRef.child("date").setValue(timestamp);
                                bidRef.child("session").setValue("N");
                                bidRef.child("main_aakda").setValue(main_aakda);
                                bidRef.child("sub_aakda").setValue(sub_aakda);
                                // Only this last write waits for completion. The wallet is debited
                                // after the amount is stored, and if the write fails only a toast
                                // is shown and no debit runs.
                                bidRef.child("amount").setValue(sub_aakda).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            updatetotalamount(Integer.parseInt(sub_aakda),fundsReftotalamount,bidRef);
                                        } else {
                                            Toast.makeText(JodiDigit.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
    }

    //Total Amount update
    public void updatetotalamount(int amountToBeAdded, DatabaseReference fundsReftotalamount, DatabaseReference bidRef){
        // Delegates to debitFunds on funds/totalAmount and passes the bid reference so a refused
        // debit can delete the bid.
        debitFunds(fundsReftotalamount.child("totalAmount"),amountToBeAdded,bidRef);
    }

    private void clearAllEditTexts() {
        if (gameAdapter != null) {
            // Delegates to the adapter, which owns the amount fields.
            gameAdapter.clearAllEditText();
        }
    }

    private void refreshActivity() {
        // Restarts the screen with the same intent, so game_name and game_company_name are carried
        // over.
        finish();
        startActivity(getIntent());
    }

    //debit Fund
    private void debitFunds(DatabaseReference totalAmountRef, int amountToDebit, DatabaseReference bidRef) {
        Log.w("amounttodebit",String.valueOf(amountToDebit));
        // A transaction reads and writes the balance atomically, so two bids debiting at once
        // cannot both read the same old balance.
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                Integer currentValue = mutableData.getValue(Integer.class);
                // For example, a balance of 500 and a bid of 150 commit 350, while a balance of
                // 100 and a bid of 150 abort and change nothing.
                if (currentValue == null || currentValue < amountToDebit) {
                    // No balance, or less than the bid: nothing is debited
                    return Transaction.abort();
                } else {
                    // Debit the funds
                    mutableData.setValue(currentValue - amountToDebit);
                }

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
                // committed is false after an abort or an error, and in both cases the bid pushed
                // in createdb is removed.
                if (committed) {
                    SuccessMaterialDialog();
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(JodiDigit.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //TotalAmount Change
    @Override
    public void onTotalAmountChanged(String main_aakda, String amount, boolean isadded, int position) {
        // An empty amount keeps the last total on screen. The other parameters from the adapter
        // are not used here.
        if (TextUtils.isEmpty(amount)) {
            // Input is empty, do nothing
            return;
        } else {
            updateTotalAmountUI(amount);
        }
    }
    private void updateTotalAmountUI(String amount) {
        // Update the UI with the new total amount
        totalamount = Integer.parseInt(amount);
        famount = totalamount;
        txtTotalAmount.setText("₹" + amount + "/-");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true from 15 minutes before the given time until the end of the day, and false
     * earlier or when the text does not parse.
     */
    private static boolean isMarketRunning(String closeMarketTime) {
        // Get the current time
        Calendar currentTime = Calendar.getInstance();

        // Parse the close_time string into a Calendar object
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            // The parsed time has zero seconds, so the equals check below only matches at that
            // exact millisecond. Being after it is what usually decides.
            Date closeTimeDate = sdf.parse(closeMarketTime);
            Calendar closeTimeCalendar = Calendar.getInstance();
            closeTimeCalendar.setTime(closeTimeDate);

            // Set the close_time Calendar to today's date
            closeTimeCalendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            closeTimeCalendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            closeTimeCalendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));

            // Check if the current time is after the close_time
            if (currentTime.after(closeTimeCalendar) || currentTime.equals(closeTimeCalendar)) {
                return true;
            }

            // Subtract 15 minutes from the close_time
            closeTimeCalendar.add(Calendar.MINUTE, -15);

            // Check if the current time is between (close_time - 15 minutes) and close_time
            return currentTime.after(closeTimeCalendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
