/*
 * Runs the screen for placing triple pana bids. The bet values are loaded once from
 * games_pana/tripple_pana in Firebase into the shared gameItems list, which a two-column
 * GameAdapter edits. The adapter reports the running total back through onTotalAmountChanged. The
 * wallet balance comes from the user record whose userdetails/mobileNumber matches the number
 * stored in shared preferences. On continue, the total is checked against that balance and a
 * confirmation list is shown. Each confirmed amount then becomes a pushed bid whose wallet debit
 * runs in its own transaction, and the bid is removed again if the debit aborts.
 */
package com.ns.virat555.activities.games;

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
import com.ns.virat555.adapters.GameAdapter;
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

public class TripplePana extends AppCompatActivity implements GameAdapter.TotalAmountListener, GameAdapter.OnBackPressedListener {
    private RecyclerView recyclerView;
    private GameAdapter gameAdapter;
    private DatabaseReference databaseReference;
    private TextView txtTotalAmount,txtWalletAmount;
    private String openTime;
    private LinearLayout ltContinue;
    String currentDate,game_name;
    Dialog dialog;
    private TextView txt_title;
    private String game_company_name;
    LinearLayout ltOpen,ltClose;
    TextView txt_currentdatetime;
    Toolbar toolbar;
    /**
     * Shared with the adapter by reference, so amounts typed in the grid land in these items and
     * the continue handler reads them directly.
     */
    List<GameItem> gameItems = new ArrayList<>();
    /**
     * Written into every bid; setdata and the open/close toggles switch it between "open" and
     * "close".
     */
    String session = "open";
    String sub_aakda="N";
    /**
     * Last total reported by the adapter, shown in the confirmation header; famount mirrors it.
     */
    int totalamount = 0;
    int famount = 0;
    int last_value;
    private String main_aakda="N";
    private boolean isListenerEnabled = true;

    int last_value_postion=-1;
    private int filledlistnumber =0;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripple_pana);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Intent extras and views must be ready before setdata and clicklistners use them.
        getIntentData();
        initcomponents();
        currentDate = DateUtils.getCurrentDate();
        recyclerView = findViewById(R.id.recyclerView);
        // This layout manager is replaced by the two-column grid in setrecyclerview.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        databaseReference = FirebaseDatabase.getInstance().getReference().child("games_pana").child("tripple_pana");
        // The Firebase callback arrives later on the main thread, so gameAdapter is already
        // created by setrecyclerview when it calls updateData.
        retrieveDataFromFirebase();
        retrivedatabyuser();
        setrecyclerview();
        setdata();
        clicklistners();

    }
    private void SuccessMaterialDialog() {
        Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_success);

        // Done both closes the dialog and finishes the activity, ending the betting screen after a
        // successful debit.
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
        dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.progressdialog);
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
                filledlistnumber=0;
                // The progress dialog is dismissed again on every branch below before any toast or
                // confirmation appears.
                progressbar();
                // Reads the balance text that retrivedatabyuser filled in, and compares it with
                // the total shown in txtTotalAmount.
                int wallet_amount = Integer.parseInt(txtWalletAmount.getText().toString());
                int total_amount = Utils.extractIntegerValue(txtTotalAmount.getText().toString());
                if (total_amount == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(TripplePana.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                } else if (total_amount > wallet_amount) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(TripplePana.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    List<String> listdata = new ArrayList<>();
                    listdata.clear();
                    // Counts the rows with a positive amount and builds one padded "value amount"
                    // line per bid for the confirmation list. For example, values 111 and 222 with
                    // 10 and 0 give one line and filledlistnumber 1.
                    for(int j = 0; j< gameItems.size(); j++) {
                        if (Integer.parseInt(gameItems.get(j).getEdittextValue()) > 0) {
                            filledlistnumber++;
                            listdata.add("             "+gameItems.get(j).getGameValue()+"                                 "+gameItems.get(j).getEdittextValue());
                        }
                    }
                    ConfirmationDialogUtil.showConfirmationDialogWithList(TripplePana.this, "Total Bids :- " + String.valueOf(filledlistnumber) + "\nTotal Amount :- " + String.valueOf(totalamount) + "\nSession :- " + session, listdata, new ConfirmationDialogUtil.ConfirmationListener() {
                        @Override
                        public void onConfirmation(boolean isConfirmed) {
                            if (isConfirmed) {
                                // Runs only after the user confirms. Blank amounts become "0" so
                                // parseInt cannot fail, and each positive row starts its own
                                // createdb call.
                                for(int i = 0; i< gameItems.size(); i++) {
                                    if (gameItems.get(i).getEdittextValue().equals("") || gameItems.get(i).getEdittextValue().isEmpty()) {
                                        gameItems.get(i).setEdittextValue("0");
                                    }
                                    if (Integer.parseInt(gameItems.get(i).getEdittextValue()) > 0) {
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

    private boolean isEditTextEmpty() {
        if (gameAdapter != null) {
            // Returns false when the adapter has not been created yet.
            return gameAdapter.isAnyEditTextEmpty();
        }
        return false;
    }

    private void setrecyclerview() {
        // Two columns of bet values, backed by the same gameItems list the continue handler
        // iterates.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        gameAdapter = new GameAdapter(this, gameItems);
        gameAdapter.setTotalAmountListener(this);
        gameAdapter.setOnBackPressedListener(this);
        recyclerView.setAdapter(gameAdapter);
    }

    private void getIntentData() {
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
        if (CheckNullUtil.isNotNull(currentDate)) {
            txt_currentdatetime.setText(currentDate);
        }
        if (CheckNullUtil.isNotNull(game_name)) {
            txt_title.setText(game_name);
        }
        openTime = SharedPreferencesUtils.getOpenTime(this);
        // Once the current time is past the stored open time, the open session is hidden and bids
        // are forced into the close session.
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
        if (gameItems != null) {
            // Clears any old items before the one-time read, so the list holds only what this read
            // returns.
            gameItems.clear();
        }
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    List<GameItem> newData = new ArrayList<>();
                    // Each child's integer value becomes one GameItem whose amount starts at "0".
                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        int value = childSnapshot.getValue(Integer.class);
                        newData.add(new GameItem(String.valueOf(value), "0"));
                    }
                    gameAdapter.updateData(newData);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
    public void retrivedatabyuser() {
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("users");
        // Finds the signed-in user by matching the stored mobile number against
        // userdetails/mobileNumber.
        Query query = userRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String userName = snapshot.child("userdetails").child("name").getValue(String.class);
                        DataSnapshot fundsSnapshot = snapshot.child("funds");
                        // A missing totalAmount unboxes null and throws. The exception is caught,
                        // and the wallet text keeps its previous value.
                        try {
                            int totalAmount = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            txtWalletAmount.setText(String.valueOf(totalAmount));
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

    /**
     * Returns null when no number has been stored under "mobileNumber" in the "virat555"
     * preferences.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }

    /**
     * Called once per confirmed row. It looks the user up again, pushes a new child under Bids
     * with a unique key, and fills its fields one write at a time.
     */
    private void createdb(String gamevalue, String betvalue) {
        Log.w("dataserver", session);
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users");
            databaseReference.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    for (DataSnapshot userSnapshot : snapshot.getChildren()) {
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
                        // The same timestamp string is stored as both timestamp and date.
                        bidRef.child("date").setValue(timestamp);
                        bidRef.child("session").setValue(session);
                        // The bet value is stored as main_aakda, and the amount is stored as both
                        // sub_aakda and amount.
                        bidRef.child("main_aakda").setValue(gamevalue);
                        bidRef.child("sub_aakda").setValue(betvalue);
                        // Only the completion of this last write triggers the debit. The earlier
                        // field writes are not awaited.
                        bidRef.child("amount").setValue(betvalue)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            // The funds reference is passed along so the debit
                                            // hits the same user whose Bids node received this
                                            // bid.
                                            updatetotalamount(Integer.parseInt(betvalue), fundsReftotalamount, bidRef);
                                        } else {
                                            Toast.makeText(TripplePana.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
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
     * Narrows the funds node to its totalAmount child before the transaction runs.
     */
    public void updatetotalamount(int amount, DatabaseReference fundsReftotalamount, DatabaseReference bidRef) {
        debitFunds(fundsReftotalamount.child("totalAmount"), amount, bidRef);
    }

    private void clearAllEditTexts() {
        if (gameAdapter != null) {
            gameAdapter.clearAllEditText();
        }
    }

    /**
     * Restarts the screen with the intent it was opened with, so game_name and game_company_name
     * carry over.
     */
    private void refreshActivity() {
        finish();
        startActivity(getIntent());
    }

    /**
     * Each bid runs its own transaction on totalAmount, so the debits for one confirmation commit
     * independently. With a balance of 100 and bids of 60 and 50, whichever debit runs first
     * commits (100 becomes 40 or 50). The other aborts, and its bid is removed.
     */
    private void debitFunds(DatabaseReference totalAmountRef, int amountToDebit, DatabaseReference bidRef) {
        Log.w("amounttodebit", String.valueOf(amountToDebit));
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                // Firebase may call this more than once if the value changes concurrently, so the
                // check and the subtraction are always made against the latest value.
                Integer currentValue = mutableData.getValue(Integer.class);
                if (currentValue == null || currentValue < amountToDebit) {
                    // No balance, or less than the bid: nothing is debited
                    return Transaction.abort();
                } else {
                    mutableData.setValue(currentValue - amountToDebit);
                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
                if (committed) {
                    // The success dialog opens for each committed debit.
                    SuccessMaterialDialog();
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(TripplePana.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onTotalAmountChanged(String main_aakda, String totalAmount, boolean isValid,int pos) {
        // An empty total is ignored, so the displayed total keeps its last value. The adapter's
        // main_aakda, isValid and pos arguments are not used here.
        if (TextUtils.isEmpty(totalAmount)) {
            return;
        }
        updateTotalAmountUI(totalAmount);
    }

    private void updateTotalAmountUI(String totalAmount) {
        // A total of "150" sets totalamount and famount to 150 and shows "₹150/-". Non-numeric
        // text would make parseInt throw.
        totalamount = Integer.parseInt(totalAmount);
        famount = totalamount;
        txtTotalAmount.setText("₹"+totalAmount+"/-");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
