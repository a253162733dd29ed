/*
 * Lets the user build a list of jodi bids, each a digit from a fixed list plus a points amount,
 * and shows their running total. On confirmation it writes each bid under the user's record in
 * Firebase Realtime Database and debits the wallet. onCreate wires views and the RecyclerView
 * before anything else, reads the intent extras, then loads the wallet balance into
 * txtWalletAmount. The continue button checks total_amount against that shown balance and calls
 * createdb once per row. Each createdb finds the user by the mobile number saved in
 * SharedPreferences, pushes a bid node, then runs a funds transaction that removes the bid if the
 * balance is too low. The call for the last row clears the list, and opens the success dialog when
 * its debit commits.
 */
package com.ns.virat555.activities.games.jackpot;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.RateAdapter;
import com.ns.virat555.models.RateItem;
import com.ns.virat555.utils.ConfirmationDialogUtil;
import com.ns.virat555.utils.DialogUtils;
import com.ns.virat555.utils.TimestampUtil;
import com.ns.virat555.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with RateAdapter in recyclerviewinit, so that onDeleteClick can rebuild the total and
 * the bottom bar.
 */
public class JodiDigit extends AppCompatActivity implements RateAdapter.OnDeleteClickListener {
    Spinner spinner, spin_single_digit;
    EditText edtxt_points;
    Button btn_addbid;
    /**
     * The same list object is handed to RateAdapter, so it must exist before recyclerviewinit and
     * must be changed in place, followed by notifyDataSetChanged.
     */
    private List<RateItem> rateItemList;
    private RateAdapter rateAdapter;
    /**
     * Always rebuilt from zero by summing every row on add and delete rather than adjusted by one
     * amount; cleardata resets it to 0.
     */
    int total_amount = 0;
    TextView txt_totalamount;
    LinearLayout lt_continue;
    private Button doneButton;
    LinearLayout lt_bottomlayout;
    String game_name;
    String game_company_name;
    /**
     * Holds the balance as plain digits taken from funds/totalAmount; the continue check parses
     * this text.
     */
    private TextView txtWalletAmount;
    Toolbar toolbar;
    String game_time;
    private TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initcomponents must run first because it creates rateItemList, which recyclerviewinit
        // passes to the adapter. getIntentData must come before setdatagamename, which reads
        // game_time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_digit2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initcomponents();
        recyclerviewinit();
        clicklistners();
        getIntentData();
        setdatagamename();
        setdatatospinnergametype();
        setdatatospinnerSingleDigit();
        setbottomlayout();
        retrivedatabyuser();
    }
    private void setdatagamename() {
        try {
            // When the "game_time" extra is absent, game_time is null and isEmpty throws; the
            // catch then leaves the title as the layout set it.
            if (!game_time.isEmpty()){
                txt_title.setText(game_time);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setbottomlayout() {
        try {
            // At startup the list is always empty, so the bottom bar starts hidden.
            if (rateItemList.size() == 0){
                ViewUtils.hideView(lt_bottomlayout);
            }else {
                ViewUtils.showView(lt_bottomlayout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentData() {
        // Stored as given; game_name and game_company_name are copied into every bid node later,
        // as null if the extra was missing.
        game_name = getIntent().getStringExtra("game_name");
        game_company_name = getIntent().getStringExtra("game_company_name");
        game_time =getIntent().getStringExtra("game_time");
    }

    private void setdatatospinnergametype() {
        String[] itemsArray = getResources().getStringArray(R.array.game_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void setdatatospinnerSingleDigit() {
        // The chosen entry becomes the digit of a bid row and later its main_aakda field.
        String[] itemsArray = getResources().getStringArray(R.array.jodi_game_digit);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_single_digit.setAdapter(adapter);
    }

    private void clicklistners() {
        lt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the balance on screen, not a fresh read. For example, a total of
                // 150 against a shown wallet of 100 gives the toast and writes nothing.
                if (total_amount > Integer.parseInt(txtWalletAmount.getText().toString())) {
                    Toast.makeText(JodiDigit.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                } else if (rateItemList.size() > 0) {
                    List<String> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < rateItemList.size(); i++) {
                        // The runs of spaces lay the digit and the amount out as two columns in
                        // the dialog's list.
                        list.add("             " + rateItemList.get(i).getDigit() + "                                  " + rateItemList.get(i).getAmount());
                    }
                    ConfirmationDialogUtil.showConfirmationDialogWithList(
                            JodiDigit.this,
                            "Total Bids :- " + String.valueOf(rateItemList.size()) + "\nTotal Amount :- " + String.valueOf(total_amount), list,
                            new ConfirmationDialogUtil.ConfirmationListener() {
                                @Override
                                public void onConfirmation(boolean isConfirmed) {
                                    if (isConfirmed) {
                                        if (rateItemList.size() >= 0) {
                                            for (int i = 0; i < rateItemList.size(); i++) {
                                                // The row index is passed as a string so createdb
                                                // can tell which call is for the last row. Every row
                                                // is sent at once, without waiting for earlier
                                                // writes to finish.
                                                createdb(rateItemList.get(i).getGameType(), rateItemList.get(i).getAmount(), rateItemList.get(i).getDigit(),String.valueOf(i));
                                            }
                                        } else {
                                            Toast.makeText(JodiDigit.this, "Add Bids To List", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });

                } else {
                    Toast.makeText(JodiDigit.this, "Add Bids To List", Toast.LENGTH_SHORT).show();

                }
            }
        });
        btn_addbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateItemList.size() >= 0) {
                    ViewUtils.showView(lt_bottomlayout);
                } else {
                    ViewUtils.hideView(lt_bottomlayout);
                }
                if (edtxt_points.getText().toString().isEmpty()) {
                    edtxt_points.setError("Cannot be empty");
                } else {
                    try {
                        // Points too large for an int stop here, before the row is added
                        Integer.parseInt(edtxt_points.getText().toString());
                        total_amount = 0;
                        // Each row gets the spinner digit, the points text and a single-space game
                        // type.
                        rateItemList.add(new RateItem(spin_single_digit.getSelectedItem().toString(), edtxt_points.getText().toString(), " "));
                        rateAdapter.notifyDataSetChanged();
                        // The total is summed over every row. Rows of 20 and 30 plus a new 50 give
                        // 100.
                        for (int i = 0; i < rateItemList.size(); i++) {
                            total_amount += Integer.parseInt(rateItemList.get(i).getAmount());

                        }
                        txt_totalamount.setText(String.valueOf(total_amount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void recyclerviewinit() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rateAdapter = new RateAdapter(this, rateItemList);
        rateAdapter.setOnDeleteClickListener(this);
        recyclerView.setAdapter(rateAdapter);
    }
    private void initcomponents() {
        rateItemList = new ArrayList<>();
        spinner = findViewById(R.id.spin_game_type);
        spin_single_digit = findViewById(R.id.spin_single_digit);
        edtxt_points = findViewById(R.id.edtxt_points);
        btn_addbid = findViewById(R.id.btn_addbid);
        txt_totalamount = findViewById(R.id.txt_totalamount);
        lt_continue = findViewById(R.id.lt_continue);
        lt_bottomlayout = findViewById(R.id.lt_bottomlayout);
        txtWalletAmount = findViewById(R.id.txt_walletamount);
        toolbar = findViewById(R.id.toolbar);
        txt_title = findViewById(R.id.txt_title);
    }

    /**
     * Runs a one-shot query for users whose userdetails/mobileNumber equals the saved number, and
     * handles every match. Each field is written with its own setValue. Only the completion of the
     * final "amount" write decides whether funds are debited.
     */
    private void createdb(String session, String amount, String digit, String position) {
            FirebaseDatabase.getInstance().getReference("users")
                    .orderByChild("userdetails/mobileNumber")
                    .equalTo(retrieveMobileNumberFromSharedPreferences())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                                // push() makes a new child with a generated key, so several bids
                                // sent together never overwrite each other.
                                DatabaseReference bidRef = userSnapshot.getRef().child("Bids").push();
                                DatabaseReference fundsReftotalamount = userSnapshot.getRef().child("funds");
                                bidRef.child("bid_status").setValue("pending");
                                String timestamp = TimestampUtil.getCurrentTimestampString();
                                bidRef.child("timestamp").setValue(timestamp);
                                bidRef.child("game_name").setValue(game_name);
                                bidRef.child("game_company_name").setValue(game_company_name);
                                // New bids start with both pana fields set to "N" and the status
                                // fields set to "pending".
                                bidRef.child("open_pana").setValue("N");
                                bidRef.child("close_pana").setValue("N");
                                bidRef.child("win_loose_flag").setValue("pending");
                                bidRef.child("date").setValue(timestamp);
                                bidRef.child("session").setValue(" ");
                                bidRef.child("main_aakda").setValue(digit);
                                // sub_aakda holds the same amount string as "amount".
                                bidRef.child("sub_aakda").setValue(amount);
                                bidRef.child("amount").setValue(amount).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            // The last-row flag compares this row's index with the
                                            // list size at the time the callback runs. Once
                                            // cleardata has emptied the list, size()-1 is -1, so
                                            // no later callback counts as last.
                                            updatetotalamount(Integer.parseInt(amount),fundsReftotalamount,bidRef,Integer.parseInt(position)==rateItemList.size()-1);
                                            // Clearing happens here, when the last row's bid write
                                            // completes, without waiting for its debit transaction
                                            // to finish.
                                            if (Integer.parseInt(position)==rateItemList.size()-1){
                                                cleardata();
                                            }
                                        } else {
                                            Toast.makeText(JodiDigit.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });
    }
    /**
     * Empties the list, refreshes the adapter and resets the total and its label to 0.
     */
    private void cleardata() {
        rateItemList.clear();
        rateAdapter.notifyDataSetChanged();
        total_amount = 0;
        txt_totalamount.setText("0");
    }
    /**
     * Points at funds/totalAmount under the user's node and hands the debit on to debitFunds.
     */
    public void updatetotalamount(int amount, DatabaseReference fundsRef, DatabaseReference bidRef, boolean last) {
        DatabaseReference totalAmountRef = fundsRef.child("totalAmount");
        debitFunds(totalAmountRef, amount, bidRef, last);
    }
    private void debitFunds(DatabaseReference totalAmountRef, final int amountToDebit, DatabaseReference bidRef, boolean last) {
        Log.w("amounttodebit",String.valueOf(amountToDebit));
        // Firebase may run doTransaction more than once against the stored value. That is why the
        // balance check and the subtraction sit inside it rather than relying on the shown
        // balance.
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // A balance of 500 and a bid of 120 commit 380. A balance of 100 and a bid of 120
                // abort, so onComplete sees committed as false.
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
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                if (committed) {
                    // Only the debit for the last row opens the success dialog. If that one
                    // aborts, no dialog appears even when earlier rows committed.
                    if (last) {
                        SuccessMaterialDialog();
                    }
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(JodiDigit.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private String retrieveMobileNumberFromSharedPreferences() {
        // Retrieve mobile number from SharedPreferences
        SharedPreferences preferences = getSharedPreferences("virat555", MODE_PRIVATE);
        // Returns null when no number was stored; that value goes straight into equalTo in both
        // user queries.
        return preferences.getString("mobileNumber", null);
    }
    private void SuccessMaterialDialog() {
        // The done button dismisses the dialog and finishes the activity. The button is stored in
        // a field only so the listener can be attached.
        Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_success);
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
    @Override
    public void onDeleteClick(int position) {

        // Shows the position in a toast, then rebuilds the total and the bottom bar from whatever
        // rateItemList holds at this point.
        Toast.makeText(this, String.valueOf(position), Toast.LENGTH_SHORT).show();
        total_amount = 0;
        try {
            if (rateItemList.size() == 0){
                ViewUtils.hideView(lt_bottomlayout);
            }else {
                ViewUtils.showView(lt_bottomlayout);
            }
            for (int i = 0; i < rateItemList.size(); i++) {
                total_amount += Integer.parseInt(rateItemList.get(i).getAmount());
            }
            txt_totalamount.setText(String.valueOf(total_amount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A one-shot read made from onCreate, so the shown balance is the value at that moment.
     */
    public void retrivedatabyuser(){
        Query query = FirebaseDatabase.getInstance().getReference().child("users")
                .orderByChild("userdetails/mobileNumber")
                .equalTo(retrieveMobileNumberFromSharedPreferences());

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    // Each user whose mobile number matches writes its balance into the same
                    // TextView, so the last match processed is the one shown.
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        DataSnapshot userDetailsSnapshot = userSnapshot.child("userdetails");
                        String name = userDetailsSnapshot.child("name").getValue(String.class);

                        DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                        try {

                            // getValue returns null when totalAmount is missing, and unboxing that
                            // into an int throws. The catch then leaves the wallet text unchanged.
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
                // This method is called when the query is cancelled
            }
        });
    }
}
