/*
 * Lists every user's pending withdrawal requests with a running total, lets the admin filter them
 * by mobile number, and applies status changes chosen in the list's spinner. A live listener on
 * users rebuilds the list on each change by starting one single read per user of
 * funds/withdrawalfunds. Each read adds its pending rows and amounts to the shared dataList and
 * total, then refreshes the filtered view. Spinner choices come back through onItemSelected, which
 * writes the new status and, on a move to "success", debits the user's funds/totalAmount in a
 * transaction.
 */
package com.ns.virat555.activities.admin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.AdminWithdrawalReuestList;
import com.ns.virat555.models.ModelWithdrawalList;

import java.util.ArrayList;
import java.util.List;

public class AdminWithdrawalList extends AppCompatActivity implements AdminWithdrawalReuestList.OnSpinnerItemSelectedListener {
    private RecyclerView recyclerView;
    private List<ModelWithdrawalList> dataList;
    /**
     * Holds dataList as the full source, and filter passes it a separate filtered copy, so search
     * never shrinks the source.
     */
    private AdminWithdrawalReuestList adapter;
    EditText edtxt_search;
    TextView txt_withdrawallisttotalamount;
    DatabaseReference withdrawalref;
    private DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can detach the live listener. Otherwise it would keep firing, and touching
     * views, after the screen is gone.
     */
    private ValueEventListener usersListener;
    String unique_key;
    /**
     * Shared by every per-user read callback. It is reset only when the outer listener fires, so
     * it grows as each user's read completes.
     */
    int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_withdrawal_list);
        // initcomponents must run before clicklistners, because the watcher is attached to
        // edtxt_search, which is bound there.
        initcomponents();
        clicklistners();

        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerviewwithdrawallist);
        dataList = new ArrayList<>();
        adapter = new AdminWithdrawalReuestList(this, dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Get a reference to your desired database node
        databaseReference = FirebaseDatabase.getInstance().getReference("users");

        // Attach a listener to read the data at each node within the "users" node; onDestroy
        // removes it
        usersListener = databaseReference.addValueEventListener(new ValueEventListener() {
            // Any change anywhere under users fires this callback again, so edits made by
            // onItemSelected also trigger a full rebuild.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing here, before the per-user reads start, means rows from an earlier
                // rebuild are not counted twice.
                dataList.clear();
                total = 0;
                // Loop through the data
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    // This field is overwritten for each user. Each read below captures its own
                    // reference at the moment it is started.
                    withdrawalref = userSnapshot.getRef().child("funds").child("withdrawalfunds");


                    withdrawalref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            try {
                                for (DataSnapshot withdrawalSnapshot : snapshot.getChildren()) {
                                    // The push key of the request is stored in each row, so a
                                    // later spinner choice can find this exact entry again.
                                    unique_key = withdrawalSnapshot.getKey();

                                    String mobile_number = withdrawalSnapshot.child("mob_num").getValue(String.class);
                                    String amount = withdrawalSnapshot.child("amount").getValue(String.class);
                                    String status = withdrawalSnapshot.child("status").getValue(String.class);
                                    String timestamp = withdrawalSnapshot.child("timestamp").getValue(String.class);
                                    // Only "pending" requests are listed and added to the total. A
                                    // missing status or a non-numeric amount throws, and the catch
                                    // then drops the rest of that user's entries for this pass.
                                    if (status.equals("pending")) {
                                        total = total + Integer.parseInt(amount);
                                        dataList.add(new ModelWithdrawalList(amount, mobile_number, status, "", timestamp, unique_key));
                                    }
                                }
                                // Re-applies the current search text after each user's rows
                                // arrive, so the visible list fills in user by user. For example,
                                // if one user has a pending 200 and another a pending 300, the
                                // label reads 200 and then 500.
                                if (adapter != null) {
                                    filter(edtxt_search.getText().toString());
                                }
                                // A total of zero shows "No Withdrawal Found", even when pending
                                // rows exist whose amounts are all "0".
                                if (total == 0) {
                                    txt_withdrawallisttotalamount.setText("No Withdrawal Found");
                                } else {

                                    txt_withdrawallisttotalamount.setText("Withdrawal Amount :- " + String.valueOf(total));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });


                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        databaseReference.removeEventListener(usersListener);
        super.onDestroy();
    }

    private void clicklistners() {
        // Filters on every keystroke in onTextChanged, so the list tracks the search box as it
        // changes.
        edtxt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Does nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter the list based on the query
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Does nothing
            }
        });
    }

    private void initcomponents() {
        edtxt_search = findViewById(R.id.edtxt_search);
        txt_withdrawallisttotalamount = findViewById(R.id.txt_withdrawallisttotalamount);
    }

    /**
     * Matches by case-insensitive substring of the mobile number. An empty query keeps every row,
     * and "987" keeps any number containing those three digits.
     */
    public void filter(String text) {
        List<ModelWithdrawalList> filteredList = new ArrayList<>();
        for (ModelWithdrawalList userModel : dataList) {
            if (userModel.getMobNum().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(userModel);
            }
        }
        if (adapter != null) {
            adapter.filterList(filteredList);
        }
    }

    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }


    /**
     * Called by the adapter with the chosen status, the row's mobile number, its push key and its
     * amount. It looks up users by mobile number, finds the request with that key under each
     * match, and writes the new status.
     */
    @Override
    public void onItemSelected(String selectedItem, String mobile_num, String uniquekey, String amount) {
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");

// Query users based on mobile_number
        usersRef.orderByChild("userdetails/mobileNumber").equalTo(mobile_num).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Every user whose userdetails/mobileNumber equals the row's number is searched.
                // In practice, the key check below limits the write to the entry that has this
                // push key.
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    String user_uniquekey = userSnapshot.getKey();
                    DatabaseReference fundsRef = userSnapshot.getRef().child("funds").child("withdrawalfunds");

                    fundsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            for (DataSnapshot withdrawalSnapshot : snapshot.getChildren()) {
                                // The unbraced if governs only the setValue chain that follows, so
                                // only the entry whose key matches is written.
                                if (uniquekey.equals(withdrawalSnapshot.getKey()))
                                    // Update the status in the child referenced by fundsRef
                                    fundsRef.child(uniquekey).child("status").setValue(selectedItem).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if (task.isSuccessful()) {

                                                // Database write operation was successful
                                                // Only the admin's approval debits, and only
                                                // once: a request already approved is not.
                                                if (selectedItem.equals("success") && !selectedItem.equals(withdrawalSnapshot.child("status").getValue(String.class))) {
                                                    // The previous status is read from the snapshot
                                                    // taken before this write. So pending to success
                                                    // with amount "200" debits 200, but choosing success
                                                    // again on an entry already at success debits
                                                    // nothing. Other statuses are written with no debit
                                                    // and no toast.
                                                    DatabaseReference userFundsRef = usersRef.getRef().child(user_uniquekey).child("funds");
                                                    // amount must be a decimal integer string. Otherwise
                                                    // parseInt throws here, after the status has already
                                                    // been written.
                                                    updatetotalamount(Integer.parseInt(amount), userFundsRef);
                                                    Toast.makeText(AdminWithdrawalList.this, "Withdrawal Updated Successfully", Toast.LENGTH_SHORT).show();

                                                }

                                            } else {
                                                // Database write operation failed
                                                Toast.makeText(AdminWithdrawalList.this, "Failed to update withdrawal status", Toast.LENGTH_SHORT).show();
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
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(AdminWithdrawalList.this, "Something went wrong. Try Again Later!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Points the debit at the funds/totalAmount child of the reference it is given.
     */
    public void updatetotalamount(int amount, DatabaseReference fundsReftotalamount) {

        debitFunds(fundsReftotalamount.child("totalAmount"), amount);
    }

    private void debitFunds(DatabaseReference totalAmountRef, int amountToDebit) {


        Log.w("amounttodebit", String.valueOf(amountToDebit));
        // A transaction is used so the read and the subtraction are applied together on the
        // server. The handler can run again if totalAmount changes before the commit.
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer currentValue = mutableData.getValue(Integer.class);
                Log.w("amounttodebitcurrentvalue", String.valueOf(currentValue));
                // With no stored balance the result goes negative. A debit of 200 gives -200,
                // while a stored 1000 becomes 800.
                if (currentValue == null) {
                    mutableData.setValue(-amountToDebit);
                    Log.w("iamin", "null");
                } else {
                    Log.w("iamin", "notnull");
                    mutableData.setValue(currentValue - amountToDebit);
                }
                return Transaction.success(mutableData);
            }

            // Leaves the outcome unreported, so a failed or aborted debit shows no message beyond
            // the earlier status toast.
            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
            }
        });
    }
}
