/*
 * Lets a user place single-pana bids: digit tabs pick a node under games_pana/single_pana, and its
 * children load as a two-column grid of rows, each with an amount field. The adapter reports the
 * running total through onTotalAmountChanged. Continue checks that total against the wallet
 * balance loaded from the user's funds node, then lists the non-zero rows for confirmation. For
 * each confirmed row, createdb pushes a bid and debitFunds takes the amount from funds/totalAmount
 * in a transaction, removing the bid if the debit does not commit. The session (open or close)
 * comes from setdata and the session buttons, and is copied into every bid.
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
import com.ns.virat555.adapters.GameAdapterSinglePana;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter gets this activity as both its total-amount listener and its back-press listener in
 * setrecyclerview.
 */
public class SinglePana extends AppCompatActivity implements GameAdapterSinglePana.TotalAmountListener, GameAdapterSinglePana.OnBackPressedListener {
    TextView txt_zero, txt_one, txt_two,
            txt_three, txt_four, txt_five,
            txt_six, txt_seven, txt_eight, txt_nine, txt_currentdatetime;
    private RecyclerView recyclerView;
    private GameAdapterSinglePana gameAdapter;
    /**
     * Passed to the adapter by reference in setrecyclerview. The Continue handler reads each row's
     * game value and typed amount from this list.
     */
    List<GameItem> gameItems = new ArrayList<>();
    private DatabaseReference databaseReference;
    LinearLayout ltOpen, ltClose;
    Toolbar toolbar;
    private TextView txtWalletAmount, txtTotalAmount, txt_title;
    String currentDate, game_name;
    /**
     * Holds "open" or "close". It is shown in the confirmation text and written into each bid's
     * session field.
     */
    String session = "open";
    String sub_aakda = "N";
    int last_value,  famount;
    private String game_company_name;
    private String openTime;
    private Button doneButton;
    private LinearLayout ltContinue;
    /**
     * Holds the last total reported by the adapter, used in the confirmation text and the createdb
     * log. The Continue checks parse the total label instead of reading this field.
     */
    int totalamount = 0;
    Dialog dialog;
    private String main_aakda = "N";

    private boolean isListenerEnabled = true;

    int last_value_postion = -1;
    private int filledlistnumber;
    /**
     * Holds the ten digit tabs whose highlight changerefrence resets before marking the tapped
     * one.
     */
    TextView[] textViews;
    TextView selectedTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_pana);
        filledlistnumber = 0;
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs before setdata, which puts game_name into the title.
        getIntentData();
        initcomponents();
        // Set before setdata, which shows this date when it is not null.
        currentDate = DateUtils.getCurrentDate();

        // Set up RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Initialize Firebase reference
        databaseReference = FirebaseDatabase.getInstance().getReference().child("games_pana").child("single_pana").child("1");

        // Both loads are asynchronous, so setrecyclerview below creates gameAdapter before
        // onDataChange calls updateData on it.
        retrieveDataFromFirebase();
        retrivedatabyuser();
        setrecyclerview();
        setdata();
        clicklistners();
        // Built after clicklistners, but no click can run before onCreate returns, so
        // changerefrence always finds this array filled.
        textViews = new TextView[]{
                findViewById(R.id.txt_singlepana_one), findViewById(R.id.txt_singlepana_two), findViewById(R.id.txt_singlepana_three),
                findViewById(R.id.txt_singlepana_four), findViewById(R.id.txt_singlepana_five), findViewById(R.id.txt_singlepana_six),
                findViewById(R.id.txt_singlepana_seven), findViewById(R.id.txt_singlepana_eight), findViewById(R.id.txt_singlepana_nine),
                findViewById(R.id.txt_singlepana_zero)
        };
    }

    /**
     * Runs once for each committed debit, so confirming several bids opens one dialog per bid.
     * Done dismisses the dialog and finishes the activity.
     */
    private void SuccessMaterialDialog() {
        final Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_success);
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

    private void progressbar() {
        // Kept in the field so the Continue handler can dismiss it on each of its three paths.
        dialog = DialogUtils.showCustomMaterialDialog(SinglePana.this, R.layout.progressdialog);
        CircularProgressIndicator circularProgressIndicator = findViewById(R.id.circularProgressIndicator);
        dialog.show();
    }

    private void clicklistners() {
        // Each tab reloads the pana list for its digit and moves the highlight to that tab.
        txt_zero.setOnClickListener(v -> changerefrence("0", txt_zero));
        txt_one.setOnClickListener(v -> changerefrence("1", txt_one));
        txt_two.setOnClickListener(v -> changerefrence("2", txt_two));
        txt_three.setOnClickListener(v -> changerefrence("3", txt_three));
        txt_four.setOnClickListener(v -> changerefrence("4", txt_four));
        txt_five.setOnClickListener(v -> changerefrence("5", txt_five));
        txt_six.setOnClickListener(v -> changerefrence("6", txt_six));
        txt_seven.setOnClickListener(v -> changerefrence("7", txt_seven));
        txt_eight.setOnClickListener(v -> changerefrence("8", txt_eight));
        txt_nine.setOnClickListener(v -> changerefrence("9", txt_nine));


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Picking a session here overrides the default chosen in setdata. The choice is read when
        // bids are built.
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

        // Resets the bid count so that repeated taps do not add to the previous count.
        ltContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filledlistnumber = 0;
                progressbar();
                // The wallet label holds the balance written by retrivedatabyuser. The total label
                // has the form "₹N/-", so extractIntegerValue is used to recover N.
                int wallet_amount = Integer.parseInt(txtWalletAmount.getText().toString());
                int total_amount = Utils.extractIntegerValue(txtTotalAmount.getText().toString());
                // For example, with a wallet of 500, a total of 0 shows "Enter Valid Amount", a
                // total of 600 shows "Insufficient Balance", and a total of 300 moves on to
                // confirmation.
                if (total_amount == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(SinglePana.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                } else if (total_amount > wallet_amount) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(SinglePana.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    List<String> fields = new ArrayList<>();
                    fields.clear();
                    for (int j = 0; j < gameItems.size(); j++) {
                        // Only rows whose amount parses above zero are counted and listed. The
                        // padding spaces set the digit and the amount as two columns in the
                        // dialog.
                        if(Integer.parseInt(gameItems.get(j).getEdittextValue()) > 0) {
                            filledlistnumber++;
                            fields.add("             " + gameItems.get(j).getGameValue() + "                                 " + gameItems.get(j).getEdittextValue());
                        }
                    }
                    // For example, three filled rows with totalamount 150 in the open session give
                    // "Total Bids :- 3", "Total Amount :- 150" and "Session :- open" on separate
                    // lines.
                    ConfirmationDialogUtil.showConfirmationDialogWithList(SinglePana.this, "Total Bids :- "+String.valueOf(filledlistnumber)+"\nTotal Amount :- "+String.valueOf(totalamount)+"\nSession :- "+session, fields, new ConfirmationDialogUtil.ConfirmationListener() {
                        @Override
                        public void onConfirmation(boolean isConfirmed) {
                            if (isConfirmed) {
                                // Blank amounts become "0" first. Each positive row then gets its
                                // own createdb call, so every bid runs its own query, write and
                                // debit, and one bid can fail while another succeeds.
                                for (int i = 0; i < gameItems.size(); i++) {
                                    if (gameItems.get(i).getEdittextValue().equals("")||gameItems.get(i).getEdittextValue().isEmpty()){
                                        gameItems.get(i).setEdittextValue("0");
                                    }
                                    if (Integer.parseInt(gameItems.get(i).getEdittextValue())>0) {
                                        createdb(gameItems.get(i).getGameValue(), gameItems.get(i).getEdittextValue());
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
     * Repoints the shared reference at the chosen digit's node, clears and reloads the list, and
     * builds a fresh adapter over the same gameItems list. It then clears every tab's highlight
     * and colour before marking the tapped tab.
     */
    private void changerefrence(String value, TextView selectedTextView) {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("games_pana").child("single_pana").child(value);
        retrieveDataFromFirebase();
        setrecyclerview();
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setSelected(false);
                textView.setTextColor(getResources().getColor(R.color.purple_200));
            }
            selectedTextView.setSelected(true);
            selectedTextView.setTextColor(getResources().getColor(R.color.purple_700));
        }
    }


    /**
     * Returns false when no adapter exists yet. Otherwise it returns the adapter's own check.
     */
    private boolean isEditTextEmpty() {

        if (gameAdapter != null) {
            return gameAdapter.isAnyEditTextEmpty();
        }
        return false; // Default to false for other cases
    }


    private void setrecyclerview() {
        // Replaces the linear layout manager set in onCreate with a two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2); // 2 columns
        recyclerView.setLayoutManager(layoutManager);
        // Typed amounts are held by the adapter, so a new adapter starts the digit's rows again
        // from their loaded values.
        gameAdapter = new GameAdapterSinglePana(this,gameItems);
        gameAdapter.setTotalAmountListener(this);
        gameAdapter.setOnBackPressedListener(this);
        recyclerView.setAdapter(gameAdapter);

    }

    private void getIntentData() {
        game_name = getIntent().getStringExtra("game_name");
        game_company_name = getIntent().getStringExtra("game_company_name");
    }

    private void initcomponents() {
        txt_zero = findViewById(R.id.txt_singlepana_zero);
        txt_one = findViewById(R.id.txt_singlepana_one);
        txt_two = findViewById(R.id.txt_singlepana_two);
        txt_three = findViewById(R.id.txt_singlepana_three);
        txt_four = findViewById(R.id.txt_singlepana_four);
        txt_five = findViewById(R.id.txt_singlepana_five);
        txt_six = findViewById(R.id.txt_singlepana_six);
        txt_seven = findViewById(R.id.txt_singlepana_seven);
        txt_eight = findViewById(R.id.txt_singlepana_eight);
        txt_nine = findViewById(R.id.txt_singlepana_nine);
        ltOpen = findViewById(R.id.lt_open);
        ltClose = findViewById(R.id.lt_close);
        txt_currentdatetime = findViewById(R.id.txt_currentdatetime);
        txtWalletAmount = findViewById(R.id.txt_walletamount);
        txtTotalAmount = findViewById(R.id.txt_totalamount);
        toolbar = findViewById(R.id.toolbar);
        txt_title = findViewById(R.id.txt_title);
        ltContinue = findViewById(R.id.lt_continue);
    }


    /**
     * After the current time passes the stored open time, the open option is hidden and the
     * session is forced to "close". Before that time, "open" is preselected.
     */
    private void setdata() {
        if (CheckNullUtil.isNotNull(currentDate)) {
            txt_currentdatetime.setText(currentDate);
        }
        if (CheckNullUtil.isNotNull(game_name)) {
            txt_title.setText(game_name);
        }
        openTime = SharedPreferencesUtils.getOpenTime(this);
        if (TimeUtils.isCurrentTimeGreaterThan(openTime)) {
            ViewUtils.hideView(ltOpen);
            ltClose.setSelected(true);
            session = "close";
        } else {
            ltOpen.setSelected(true);
            ltClose.setSelected(false);
            session = "open";
        }
    }

    /**
     * Clears the shown rows and refreshes the adapter before fetching, so rows from the previous
     * digit disappear at once. Each child's string value becomes a row with amount "0". A missing
     * node leaves the list empty, and a cancelled read is ignored.
     */
    private void retrieveDataFromFirebase() {
        // Clear existing list
        if (gameItems != null) {
            gameItems.clear();
        }
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // This local list shadows the field and is handed to the adapter through
                    // updateData.
                    List<GameItem> gameItems = new ArrayList<>(); // Create a list to hold data
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        String value = ds.getValue(String.class);

                        // Add data to the list
                        gameItems.add(new GameItem(value, "0"));
                    }
                    // Set data to the adapter
                    gameAdapter.updateData(gameItems);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Finds users whose userdetails/mobileNumber equals the stored number and writes
     * funds/totalAmount into the wallet label. If several users match, the last one wins. A
     * missing totalAmount unboxes to null and throws; the catch below swallows that, leaving the
     * label unchanged.
     */
    public void retrivedatabyuser() {
        // Reference to the "users" node in the database
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("users");

        // Query the database for the user based on mobile number retrieved from SharedPreferences
        Query query = databaseReference.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());

        // Attach a single value event listener to the query
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Iterate through the matching user
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        // Retrieve user details
                        String userName = userSnapshot.child("userdetails").child("name").getValue(String.class);

                        // Retrieve fund details
                        DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                        try {
                            int totalbalance = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            txtWalletAmount.setText(String.valueOf(totalbalance));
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

    /**
     * Returns null when no number has been stored under "mobileNumber".
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPref = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return sharedPref.getString("mobileNumber", null);
    }

    /**
     * For each user matching the stored number, this pushes a new entry under Bids and writes its
     * fields one setValue at a time. main_aakda gets the digit's value, while sub_aakda and amount
     * both get the typed amount. Only the completion of the amount write starts the debit.
     */
    private void createdb(String gameValue, String edittextValue) {
        Log.w("dataserver", gameValue + " " + edittextValue +" " +  totalamount);
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");
        usersRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                            // Retrieve the reference to the specific user
                            DatabaseReference userRef = userSnapshot.getRef();

                            // Push a new child under "Bids"
                            DatabaseReference bidRef = userRef.child("Bids").push();

                            // Reference to funds
                            DatabaseReference fundsReftotalamount = userRef.child("funds");

                            // Set values under the pushed reference
                            bidRef.child("bid_status").setValue("pending");
                            // The timestamp string is read once so that the timestamp and date
                            // fields match.
                            String timestamp = TimestampUtil.getCurrentTimestampString();
                            bidRef.child("timestamp").setValue(timestamp);
                            bidRef.child("game_name").setValue(game_name);
                            bidRef.child("game_company_name").setValue(game_company_name);
                            bidRef.child("open_pana").setValue("N");
                            bidRef.child("close_pana").setValue("N");
                            bidRef.child("win_loose_flag").setValue("pending");
                            bidRef.child("date").setValue(timestamp);
                            bidRef.child("session").setValue(session);
                            bidRef.child("main_aakda").setValue(gameValue);
                            bidRef.child("sub_aakda").setValue(edittextValue);
                            bidRef.child("amount").setValue(edittextValue)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                // The debit starts only after the amount write
                                                // succeeds. If that write fails, the bid stays and
                                                // nothing is debited.
                                                updatetotalamount(Integer.parseInt(edittextValue), fundsReftotalamount, bidRef);
                                            } else {
                                                Toast.makeText(SinglePana.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }

    /**
     * Narrows the funds reference to its totalAmount child before the transactional debit.
     */
    public void updatetotalamount(int amounttodebit, DatabaseReference fundsReftotalamount, DatabaseReference bidRef) {
        DatabaseReference totalAmountRef = fundsReftotalamount.child("totalAmount");
        debitFunds(totalAmountRef, amounttodebit, bidRef);
    }

    private void clearAllEditTexts() {
        if (gameAdapter != null) {
            gameAdapter.clearAllEditText();
        }
    }

    private void refreshActivity() {
        finish();
        startActivity(getIntent());
    }

    /**
     * Reads and updates totalAmount atomically. For example, a balance of 500 and a debit of 100
     * commit 400. A balance of 50, or no balance at all, aborts the transaction, and the
     * already-written bid is then deleted.
     */
    private void debitFunds(DatabaseReference totalAmountRef, int amountToDebit, DatabaseReference bidRef) {
        Log.w("amounttodebit", String.valueOf(amountToDebit));
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                Integer currentValue = mutableData.getValue(Integer.class);
                if (currentValue == null || currentValue < amountToDebit) {
                    // No balance, or less than the bid: nothing is debited
                    return Transaction.abort();
                } else {
                    // If there is an existing value, subtract the amount from it
                    mutableData.setValue(currentValue - amountToDebit);
                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
                if (committed) {
                    SuccessMaterialDialog();
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(SinglePana.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the totalAmount argument is used. An empty string is ignored so that parseInt in
     * updateTotalAmountUI never sees it.
     */
    @Override
    public void onTotalAmountChanged(String main_aakda, String totalAmount, boolean isAdding, int position) {
        if (TextUtils.isEmpty(totalAmount)) {
            return; // Exit the method if the string is empty
        }
            // Update the UI based on the totalAmount
            updateTotalAmountUI(totalAmount);
        }
    /**
     * Sets both fields and the label from one value. For example, "250" gives totalamount 250 and
     * the label "₹250/-", which the Continue handler parses back to 250.
     */
    private void updateTotalAmountUI(String totalAmount) {
        totalamount = Integer.parseInt(totalAmount);
        famount =totalamount;
        txtTotalAmount.setText("₹"+totalAmount+"/-");
    }

    /**
     * Handles both the toolbar's navigation button and the adapter's back-press callback by
     * running the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
