/*
 * Places a full-sangam bid: the user picks an open and a close pana, enters points, confirms, and
 * the bid is written under their Firebase user node before their wallet is debited. onCreate binds
 * views, reads the intent extras, fills the header, wires the listeners and loads the wallet
 * balance. Picks made in NumberSelectionActivity come back through static MyUtility fields that
 * onResume reads and onDestroy resets to "-1". On submit, createdb pushes the bid fields, and once
 * the amount write succeeds debitFunds debits funds/totalAmount in a transaction. A commit shows a
 * success dialog that closes the screen; an abort deletes the bid again.
 */
package com.ns.virat555.activities.games;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.ns.virat555.activities.NumberSelectionActivity;
import com.ns.virat555.utils.CheckNullUtil;
import com.ns.virat555.utils.ConfirmationDialogUtil;
import com.ns.virat555.utils.DateUtils;
import com.ns.virat555.utils.DialogUtils;
import com.ns.virat555.utils.MyUtility;
import com.ns.virat555.utils.SharedPreferencesUtils;
import com.ns.virat555.utils.TimeUtils;
import com.ns.virat555.utils.TimestampUtil;

public class FullSangam extends AppCompatActivity {

    Button btn_openbatting;
    EditText edtxt_enterpoints;
    private TextView txtWalletAmount, txt_title;
    /**
     * currentDate is shown in the header; openTime is read from shared preferences in setdata.
     */
    private String currentDate, openTime;
    private String game_company_name;
    TextView txt_currentdatetime,txt_first_heading,txt_second_heading,txtOpenNumber,txtCloseNumber;
    /**
     * session is switched between "open" and "close" by the two tab layouts; selectedNumber comes
     * from the intent and pre-fills the open number.
     */
    String game_name, session ,selectedNumber;
    LinearLayout ltOpen,ltClose;
    Toolbar toolbar;
    private Button doneButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_sangam);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // Hide the action bar
        }
        // Must be set before setdata, which displays it.
        currentDate = DateUtils.getCurrentDate();
        // The order matters: views are bound first, extras are read before setdata shows game_name
        // and selectedNumber, and listeners and the balance fetch need the bound views.
        initcomponents();
        getIntentData();
        setdata();
        clicklistners();
        retrivedatabyuser();
    }

    private void clicklistners() {
        // opflag tells the picker which slot is being chosen; the picked value is shown when
        // onResume runs on return to this screen.
        txtOpenNumber.setOnClickListener(view -> {
            Intent intent = new Intent(FullSangam.this, NumberSelectionActivity.class);
            intent.putExtra("opflag", "fullsangamopen");
            startActivity(intent);
        });
        txtCloseNumber.setOnClickListener(view -> {
            Intent intent = new Intent(FullSangam.this, NumberSelectionActivity.class);
            intent.putExtra("opflag", "fullsangamclose");
            startActivity(intent);
        });
        btn_openbatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int points;
                // An empty field becomes 0, which then fails the minimum check below, e.g. ""
                // gives 0 and "Minimum Points 10".
                if (!(edtxt_enterpoints.getText().toString().equals("")) && !(edtxt_enterpoints.getText().length() == 0)) {
                    points = Integer.parseInt(edtxt_enterpoints.getText().toString());
                }else {
                    points = 0;
                }
                if (txtOpenNumber.getText().length()==0){
                    Toast.makeText(FullSangam.this, "Select Open Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (txtCloseNumber.getText().length()==0){
                    Toast.makeText(FullSangam.this, "Select Close Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order: both numbers picked, at least 10 points, then no more than
                // the displayed balance. For example, with a balance of 50, entering 100 gives
                // "Insufficient Balance". This is only a check against the shown text; debitFunds
                // checks the stored balance again.
                if (points < 10) {
                    Toast.makeText(FullSangam.this, "Minimum Points 10", Toast.LENGTH_SHORT).show();
                } else if (points > Integer.parseInt(txtWalletAmount.getText().toString())) {
                    Toast.makeText(FullSangam.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                } else {
                    String message ="Open Pana :- "+txtOpenNumber.getText().toString()+ "\nClose Pana :- "+ txtCloseNumber.getText().toString() +"\nTotal Amount :- "+edtxt_enterpoints.getText().toString();
                    ConfirmationDialogUtil.showConfirmationDialog(FullSangam.this, message, new ConfirmationDialogUtil.ConfirmationListener() {
                        @Override
                        public void onConfirmation(boolean isConfirmed) {
                            if (isConfirmed) {
                                // The texts are read again when the user confirms, so they match
                                // what the dialog showed.
                                createdb(txtOpenNumber.getText().toString(),txtCloseNumber.getText().toString(),edtxt_enterpoints.getText().toString());
                            }
                        }
                    });
                }
            }
        });

        ltOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs only changes headings, hints, the button label and session; any
                // numbers already picked stay in place.
                txt_first_heading.setText("Select Open Number");
                txtOpenNumber.setHint("Select Open Digit");
                txt_second_heading.setText("Select Close Pana");
                txtCloseNumber.setHint("Select Close Pana");
                ltOpen.setSelected(true);
                ltClose.setSelected(false);
                session="open";
                btn_openbatting.setText("OPEN BATTING");
            }
        });

        ltClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_first_heading.setText("Select Close Number");
                txtOpenNumber.setHint("Select Close Digit");
                txt_second_heading.setText("Select Open Pana");
                txtCloseNumber.setHint("Select Open Pana");
                ltOpen.setSelected(false);
                ltClose.setSelected(true);
                session="close";
                btn_openbatting.setText("CLOSE BATTING");
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void createdb(String open_pana, String close_pana, String amount) {
        // Users are found by the mobile number saved at login, and a bid is pushed for each match.
        // Each field is a separate write. Only the completion of the amount write starts the
        // debit, so the wallet is charged after that write succeeds.
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");
        Query userQuery = usersRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());
        userQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    // push() creates a new child with a unique generated key, so repeated bids
                    // never overwrite each other.
                    DatabaseReference bidRef = userSnapshot.getRef().child("Bids").push();
                    DatabaseReference fundsReftotalamount = userSnapshot.getRef().child("funds");
                    // Add bid details to the "Bids" node
                    bidRef.child("bid_status").setValue("pending");
                    String timestamp = TimestampUtil.getCurrentTimestampString();
                    bidRef.child("timestamp").setValue(timestamp);
                    bidRef.child("game_name").setValue(game_name);
                    bidRef.child("game_company_name").setValue(game_company_name);
                    bidRef.child("open_pana").setValue(open_pana);
                    bidRef.child("close_pana").setValue(close_pana);
                    bidRef.child("win_loose_flag").setValue("pending");
                    // date holds the same timestamp string as the timestamp field.
                    bidRef.child("date").setValue(timestamp);
                    bidRef.child("session").setValue("N");
                    bidRef.child("main_aakda").setValue(open_pana);
                    bidRef.child("sub_aakda").setValue(close_pana);
                    bidRef.child("amount").setValue(amount).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                // amount has already passed the 10-point and balance checks, e.g.
                                // "30" is parsed to 30 and debited.
                                updatetotalamount(Integer.parseInt(amount),fundsReftotalamount,bidRef);
                            } else {
                                Toast.makeText(FullSangam.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Resolves funds/totalAmount and hands the debit to debitFunds along with the bid, which is
     * removed if the debit fails.
     */
    public void updatetotalamount(int amount,DatabaseReference fundsRefTotalAmount,DatabaseReference bidRef) {
        // Reference to totalAmount inside the funds node
        final DatabaseReference totalAmountReference = fundsRefTotalAmount.child("totalAmount");

        // Debit funds from totalAmount
        debitFunds(totalAmountReference, amount, bidRef);

    }

    private void debitFunds(DatabaseReference totalAmountReference, final int amountToDebit, DatabaseReference bidRef) {
        Log.w("amounttodebit",String.valueOf(amountToDebit));
        totalAmountReference.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // The handler may run more than once if the value changes on the server meanwhile,
                // so it works only on the value it is given. For example, a balance of 100 and a
                // debit of 30 stores 70, while a balance of 20 aborts with no change.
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
                // Any outcome that is not a commit, including an error, deletes the just-written
                // bid, so a pending bid never remains without a matching debit.
                if (committed) {
                    SuccessMaterialDialog();
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(FullSangam.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getIntentData() {
        game_name = getIntent().getStringExtra("game_name");
        // A null extra leaves the open-number field empty after setdata, so the user must still
        // pick one.
        selectedNumber = getIntent().getStringExtra("selectedNumber");
        game_company_name = getIntent().getStringExtra("game_company_name");
    }

    private void initcomponents() {
        txt_first_heading = findViewById(R.id.txt_first_heading);
        txt_second_heading = findViewById(R.id.txt_second_heading);
        btn_openbatting = findViewById(R.id.btn_openbatting);
        edtxt_enterpoints = findViewById(R.id.edtxt_enterpoints);
        txt_currentdatetime = findViewById(R.id.txt_currentdatetime);
        txtWalletAmount = findViewById(R.id.txt_walletamount);
        toolbar = findViewById(R.id.toolbar);
        txt_title = findViewById(R.id.txt_title);
        ltOpen = findViewById(R.id.lt_open);
        ltClose = findViewById(R.id.lt_close);
        txtOpenNumber = findViewById(R.id.txt_open_number);
        // The close-number field is bound to the txt_closepana view.
        txtCloseNumber = findViewById(R.id.txt_closepana);
    }

    private void setdata() {
        if(CheckNullUtil.isNotNull(currentDate)){
            txt_currentdatetime.setText(currentDate);
        }
        if (CheckNullUtil.isNotNull(game_name)){
            txt_title.setText(game_name);
        }
        openTime = SharedPreferencesUtils.getOpenTime(this);
        TimeUtils.isCurrentTimeGreaterThan(openTime);
        // The screen starts on the open tab, matching the labels set in the layout.
        ltOpen.setSelected(true);
        ltClose.setSelected(false);
        session="open";
        txtOpenNumber.setText(selectedNumber);
    }

    @Override
    protected void onResume() {
        // "-1" means nothing has been picked yet. These fields are read on every resume, including
        // the return from the picker.
        if (!MyUtility.fullsangamOpenNumber.equals("-1")){
            txtOpenNumber.setText(MyUtility.fullsangamOpenNumber);
        }
        if (!MyUtility.fullsangamcloseNumber.equals("-1")){
            txtCloseNumber.setText(MyUtility.fullsangamcloseNumber);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The static picks outlive this activity, so they are reset here; otherwise the next
        // full-sangam screen would show the previous selection.
        MyUtility.fullsangamOpenNumber = "-1";
        MyUtility.fullsangamcloseNumber = "-1";
        super.onDestroy();
    }

    public void retrivedatabyuser() {

        // A one-time read, so the displayed balance is not refreshed after a debit; the submit
        // check compares against this value.
        Query query = FirebaseDatabase.getInstance().getReference().child("users")
                .orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());

        // Attach a listener to retrieve the data
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override

            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    // Iterate through each matching user node
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        // Retrieve user details
                        String name = userSnapshot.child("userdetails").child("name").getValue(String.class);

                        // Access "funds" node within the current user node
                        DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                        try {
                            // A missing totalAmount gives null, and unboxing it throws; the catch
                            // leaves the wallet text unchanged.
                            int totalamount = fundsSnapshot.child("totalAmount").getValue(Integer.class);
                            txtWalletAmount.setText(String.valueOf(totalamount));
                        }catch (Exception e){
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
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }

    private void SuccessMaterialDialog(){
        // Done dismisses the dialog and finishes the activity. If the layout lacks the button, the
        // dialog shows but the screen is not closed.
        final Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_success);
        // Find the button in the custom layout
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
}
