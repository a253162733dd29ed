/*
 * Bid-entry screen for the double pana game. It loads the pana numbers for a chosen digit from
 * games_pana/double_pana/<digit>, and the adapter collects an amount for each one. On Continue it
 * checks the total against the wallet, lists the bids for confirmation, and then handles each
 * positive amount separately. For each one it pushes a pending bid under the user's Bids node and
 * debits funds/totalAmount in a transaction, removing the bid if the debit aborts. The user record
 * is always found by matching userdetails/mobileNumber against the number stored in preferences.
 * State shared across callbacks: gameItems, databaseReference (switched by the digit taps),
 * session and totalamount, which the adapter updates through onTotalAmountChanged.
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
import com.ns.virat555.adapters.GamesAdapterDoublePana;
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

public class DoublePana extends AppCompatActivity implements GamesAdapterDoublePana.TotalAmountListener, GamesAdapterDoublePana.OnBackPressedListener {

    private DatabaseReference databaseReference;
    private GamesAdapterDoublePana gameAdapter;
    /**
     * Handed to every adapter setrecyclerview creates; the Continue and confirm handlers read the
     * entered amounts from these items.
     */
    List<GameItem> gameItems = new ArrayList<>();
    private RecyclerView recyclerView;
    TextView txt_zero, txt_one, txt_two, txt_three, txt_four, txt_five, txt_six, txt_seven, txt_eight, txt_nine;
    private TextView txtTotalAmount, txt_title;
    LinearLayout ltOpen, ltClose;
    TextView txt_currentdatetime;
    private LinearLayout ltContinue;
    String currentDate;
    Dialog dialog;
    private String game_company_name;
    private TextView txtWalletAmount;
    private String openTime;
    /**
     * Starts as "open"; setdata and the open/close toggles change it, and each bid stores its
     * value.
     */
    String session = "open";
    String sub_aakda = "N";
    /**
     * totalamount is the last total reported by the adapter and appears in the confirmation
     * header; famount mirrors it.
     */
    int totalamount = 0, famount = 0;
    private Button doneButton;
    private String main_aakda = "N";
    private boolean isListenerEnabled = true;
    int last_value_postion = -1;
    TextView[] textViews;
    /**
     * Bid count shown in the confirmation header; reset on every Continue tap.
     */
    private int filledlistnumber = 0;
    TextView selectedTextView = null;

    Toolbar toolbar;

    String game_name;
    int last_value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_pana);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Intent extras are read first because setdata shows game_name and createdb stores both
        // names in each bid.
        getIntentData();
        initcomponents();
        currentDate = DateUtils.getCurrentDate();

        recyclerView = findViewById(R.id.recyclerView);
        // setrecyclerview replaces this with a two-column grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Firebase
        databaseReference = FirebaseDatabase.getInstance().getReference().child("games_pana").child("double_pana").child("1");


        // Retrieve data from Firebase
        retrieveDataFromFirebase();
        retrivedatabyuser();
        // Setup RecyclerView
        setrecyclerview();

        // Show the current date, title and default session
        setdata();

        clicklistners();


        // Initialize TextView array
        textViews = new TextView[]{
                findViewById(R.id.txt_singlepana_one),
                findViewById(R.id.txt_singlepana_two),
                findViewById(R.id.txt_singlepana_three),
                findViewById(R.id.txt_singlepana_four),
                findViewById(R.id.txt_singlepana_five),
                findViewById(R.id.txt_singlepana_six),
                findViewById(R.id.txt_singlepana_seven),
                findViewById(R.id.txt_singlepana_eight),
                findViewById(R.id.txt_singlepana_nine),
                findViewById(R.id.txt_singlepana_zero)
        };
    }

    /**
     * Called once per committed debit, so confirming three bids can raise three dialogs; Done
     * dismisses its dialog and closes the screen.
     */
    private void SuccessMaterialDialog() {
        final Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_success);
        doneButton = dialog.findViewById(R.id.openDialogButton);

        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle button click
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Kept in the dialog field so the Continue handler can dismiss it on every branch.
     */
    private void progressbar() {
        dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.progressdialog);
        CircularProgressIndicator circularProgressIndicator = findViewById(R.id.circularProgressIndicator);
        dialog.show();
    }
    private void clicklistners() {

        // Each digit tap loads that digit's pana list and moves the highlight to the tapped digit.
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

        // The open and close rows act as a two-way toggle: selection state drives their look and
        // session holds the choice.
        ltOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltOpen.setSelected(true);
                ltClose.setSelected(false);
                session = "open";
            }
        });

        ltClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                filledlistnumber = 0;
                progressbar();
                // The wallet figure is the text retrivedatabyuser wrote. The total is parsed from
                // the "₹amount/-" label that updateTotalAmountUI sets.
                int walletAmount = Integer.parseInt(txtWalletAmount.getText().toString());
                // This local shadows the field; the confirmation header below reads the field
                // explicitly.
                int totalamount = Utils.extractIntegerValue(txtTotalAmount.getText().toString());
                // With a wallet of 500, a total of 0 shows "Enter Valid Amount", 600 shows
                // "Insufficient Balance", and 400 goes on to confirmation. The progress dialog is
                // dismissed in all three branches.
                if (totalamount == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(DoublePana.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                } else if (totalamount > walletAmount) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(DoublePana.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }


                    List<String> filledDataList = new ArrayList<>();
                    filledDataList.clear();
                    // Collect every item with an amount entered; empty fields count as 0
                    for (int i = 0; i < gameItems.size(); i++) {
                        String enteredValue = gameItems.get(i).getEdittextValue();
                        // Only non-empty, positive amounts are listed. With items 112:"50", 113:""
                        // and 114:"0", one row is added and the count becomes 1.
                        if (!TextUtils.isEmpty(enteredValue) && Integer.parseInt(enteredValue) > 0) {
                            // Increment the counter
                            filledlistnumber++;
                            // Runs of spaces line up the pana and amount columns in the
                            // confirmation list.
                            filledDataList.add("             " + gameItems.get(i).getGameValue() + "                                 " + gameItems.get(i).getEdittextValue());
                        }

                    }

                    ConfirmationDialogUtil.showConfirmationDialogWithList(DoublePana.this,
                            "Total Bids :- " + String.valueOf(filledlistnumber) + "\nTotal Amount :- " + String.valueOf(DoublePana.this.totalamount) + "\nSession :- " + session,
                            filledDataList, new ConfirmationDialogUtil.ConfirmationListener() {
                                @Override
                                public void onConfirmation(boolean isConfirmed) {
                                    // Nothing is written unless the user confirms; cancelling
                                    // leaves the entered amounts in place.
                                    if (isConfirmed) {
                                        // User confirmed, perform action here
                                        // Loop through each GameItem
                                        for (int i = 0; i < gameItems.size(); i++) {
                                            // Treat an empty value as 0
                                            if (gameItems.get(i).getEdittextValue().equals("") || gameItems.get(i).getEdittextValue().isEmpty()) {
                                                // Empty amounts are set to "0" in the items
                                                // themselves, so the parse below has a number to
                                                // read.
                                                gameItems.get(i).setEdittextValue("0");
                                            }
                                            // Each positive item becomes its own bid, with its own
                                            // user query and its own debit transaction, so some
                                            // bids can succeed while others are removed.
                                            if (Integer.parseInt(gameItems.get(i).getEdittextValue()) > 0) {
                                                // Call the function createdb for each matching item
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

    private void changerefrence(String text, TextView txt) {
        // Switches the source to games_pana/double_pana/<digit>; the reload empties gameItems
        // first and a fresh adapter is then built on that list.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("games_pana").child("double_pana").child(text);
        // Retrieve data from Firebase
        retrieveDataFromFirebase();
        // Setup RecyclerView
        setrecyclerview();
        // Every digit is reset to purple_200. The tapped one is marked selected on each pass, so
        // it ends selected and purple_700 even though the loop also resets it.
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setSelected(false);
                textView.setTextColor(getResources().getColor(R.color.purple_200));
            }
            // Set the current TextView as selected
            txt.setSelected(true);
            txt.setTextColor(getResources().getColor(R.color.purple_700));
        }

    }


    private boolean isEditTextEmpty() {
        // Reports false while no adapter exists yet.
        if (gameAdapter != null) {
            return gameAdapter.isAnyEditTextEmpty();
        }
        return false;
    }

    /**
     * Builds a new adapter on every call and registers this activity for total-amount changes and
     * back presses.
     */
    private void setrecyclerview() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        gameAdapter = new GamesAdapterDoublePana(this, gameItems);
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
     * Shows today's date and the title when present. Once the current time is past the open time
     * stored in preferences, the open option is hidden and close is forced; before that, open is
     * selected.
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

    private void retrieveDataFromFirebase() {
        // Clear the current list of game items
        if (gameItems != null) {
            gameItems.clear();
        }
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged(); // Notify adapter that data has changed
        }
        // Retrieve data from Firebase and update RecyclerView
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // If the node does not exist, nothing is added and the list stays empty; read
                // errors are ignored too.
                if (dataSnapshot.exists()) {
                    // Create a new list to hold game items from Firebase
                    List<GameItem> newGameItems = new ArrayList<>();
                    // Iterate through children and add game items to the new list
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String key = snapshot.getKey();
                        String value = snapshot.getValue(String.class); // Value represents the game value
                        // Each child's string value becomes a row with a starting amount of "0".
                        GameItem gameItem = new GameItem(value, "0");
                        newGameItems.add(gameItem);
                    }

                    // Update the gameAdapter with the new data
                    gameAdapter.updateData(newGameItems);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Looks up the user whose userdetails/mobileNumber equals the stored number and shows
     * funds/totalAmount as the wallet balance.
     */
    public void retrivedatabyuser() {
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child("users");

        // Create the query
        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Data exists, iterate through the results
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        // Get the "name" field
                        String name = userSnapshot.child("userdetails").child("name").getValue(String.class);

                        DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                        try {
                            // Extract the totalamount value
                            int totalAmount = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            // Show the wallet balance
                            txtWalletAmount.setText(String.valueOf(totalAmount));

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


    /**
     * Reads the same "virat555" preference file; returns null when no number is stored.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }

    /**
     * Places one bid: it finds the user again by mobile number and pushes a bid record with a
     * generated key. Funds are debited only after the amount write succeeds.
     */
    private void createdb(String gameValue, String edittextValue) {
        Log.w("dataserver", gameValue + " " + edittextValue + " " + totalamount);
        // Get a reference to the "users" node
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");

        // Query the users node based on the mobile number
        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // There should be only one user with the given mobile number
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    // Get a reference to the "Bids" node under the user
                    DatabaseReference bidsRef = userSnapshot.getRef().child("Bids");
                    // Get a new key for the bid
                    DatabaseReference newBidRef = bidsRef.push();
                    DatabaseReference fundsReftotalamount = userSnapshot.getRef().child("funds");
                    // The bid exists as pending before any money moves; debitFunds deletes it if
                    // the debit does not commit.
                    newBidRef.child("bid_status").setValue("pending");

                    // One timestamp string is stored as both timestamp and date.
                    String timestamp = TimestampUtil.getCurrentTimestampString();
                    newBidRef.child("timestamp").setValue(timestamp);
                    newBidRef.child("game_name").setValue(game_name);
                    newBidRef.child("game_company_name").setValue(game_company_name);
                    newBidRef.child("open_pana").setValue("N");
                    newBidRef.child("close_pana").setValue("N");
                    newBidRef.child("win_loose_flag").setValue("pending");
                    newBidRef.child("date").setValue(timestamp);
                    newBidRef.child("session").setValue(session);
                    // main_aakda holds the pana value, while sub_aakda and amount both hold the
                    // entered amount.
                    newBidRef.child("main_aakda").setValue(gameValue);
                    newBidRef.child("sub_aakda").setValue(edittextValue);
                    newBidRef.child("amount").setValue(edittextValue)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        // Only this final write gates the debit; the earlier field
                                        // writes have no listeners.
                                        updatetotalamount(Integer.parseInt(edittextValue), fundsReftotalamount, newBidRef);
                                    } else {
                                        // Error updating database
                                        Toast.makeText(DoublePana.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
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
     * Points at funds/totalAmount under the same user and hands off to the transactional debit.
     */
    public void updatetotalamount(int amount, DatabaseReference fundsReftotalamount, DatabaseReference bidRef) {

        DatabaseReference totalAmountRef = fundsReftotalamount.child("totalAmount");
        debitFunds(totalAmountRef, amount, bidRef);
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
     * Runs a read-modify-write on the balance, so concurrent changes are not lost. With funds of
     * 300 and an amount of 200, the balance becomes 100. With funds of 150 and an amount of 200,
     * or no balance at all, the transaction aborts.
     */
    private void debitFunds(DatabaseReference totalAmountRef, int amountToDebit, DatabaseReference bidRef) {
        Log.w("amounttodebit", String.valueOf(amountToDebit));
        // Start a transaction to update the funds value
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                // Get the current funds value
                Integer currentFunds = currentData.getValue(Integer.class);
                if (currentFunds == null || currentFunds < amountToDebit) {
                    // No funds, or fewer than the bid: nothing is debited
                    return Transaction.abort();
                } else {
                    // Deduct the amount to debit from the current funds value
                    currentData.setValue(currentFunds - amountToDebit);
                }
                // Return the final data for the transaction
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                // On an abort or an error, the bid pushed in createdb is removed and the user is
                // told the balance was insufficient.
                if (committed) {
                    SuccessMaterialDialog();
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(DoublePana.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onTotalAmountChanged(String main_aakda, String value, boolean isAdding, int position) {
        // Empty values are ignored, so clearing a field does not change the shown total; the other
        // arguments are unused here.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        updateTotalAmountUI(value);
    }

    /**
     * The value is taken as the whole new total, not added to the old one: "250" sets totalamount
     * to 250 and the label to "₹250/-", which Continue parses back.
     */
    private void updateTotalAmountUI(String amount) {

        // Convert the String amount to integer and update totalamount
        totalamount = Integer.parseInt(amount);
        famount = totalamount;
        // Update the UI element (txtTotalAmount)
        txtTotalAmount.setText("₹" + amount + "/-");
    }

    @Override
    public void onBackPressed() {
        // Reached from the toolbar's navigation button and from the adapter's back-press callback.
        super.onBackPressed();
    }

}
