/*
 * Shows a summary for one user: a name and number header from the launching intent, total
 * deposits, total withdrawals and win and loss counts, plus five tiles that open other screens.
 * Each summary is built by a single-value query on users, filtered by userdetails/mobileNumber,
 * followed by one read per matching user of that user's funds or Bids children. The lookup number
 * comes from the "mobileNumber" saved preference, not from the intent. Counts build up in instance
 * fields that start at zero, and each callback writes its own TextView.
 */
package com.ns.virat555.activities.admin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.activities.BankAccount;
import com.ns.virat555.activities.Withdrawal;
import com.ns.virat555.activities.history.BidHistory;
import com.ns.virat555.activities.history.WinHistory;

public class AdminUserDashboard extends AppCompatActivity {


    LinearLayout lt_admin_add_funds, lt_admin_withdrawal_funds, lt_admin_mybids, lt_admin_winhistory, lt_admin_bankdetails;
    TextView txt_all_deposits, txt_all_withdrawal, txt_winloose, txt_admin_dashbord_user;
    /**
     * These running sums are never reset inside the activity. If the query matches more than one
     * user, each user's amounts are added to the same total, and the text shows the combined
     * figure.
     */
    int addfundstotal = 0, withdrawalfundstotal = 0, wintotal = 0, loosetotal = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_user_dashboard);

        String username = getIntent().getStringExtra("name");
        String mobilenumber = getIntent().getStringExtra("number");

        // Views must be bound before the header text is set below and before any Firebase callback
        // writes to them.
        initcomponents();
        // With a name and number present, the header reads the name, a space, then the number.
        // With only a number, it shows just the number. Without a number, the header keeps its
        // layout text even if a name was passed.
        if (mobilenumber != null) {
            if (username != null) {
                // Combine name and mobile number with a space if username is not null
                username = username + " " + mobilenumber;
            } else {
                // If username is null, set TextView to mobile number only
                username = mobilenumber;
            }
            // Set the TextView text
            txt_admin_dashbord_user.setText(username);
        }

        // Both fetches run at once and finish in any order, because each one updates only its own
        // TextView.
        fetchDataFromFirebase();
        fetchDataFromFirebaseWinLoose();
        clicklistner();
    }

    /**
     * Each tile starts its screen with an empty intent, so no user number or name is handed on
     * from here.
     */
    private void clicklistner() {
        lt_admin_add_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminUserDashboard.this, AddFundsManual.class);
                startActivity(intent);
            }
        });

        lt_admin_withdrawal_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminUserDashboard.this, Withdrawal.class);
                startActivity(intent);
            }
        });

        lt_admin_mybids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminUserDashboard.this, BidHistory.class);
                startActivity(intent);
            }
        });

        lt_admin_winhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminUserDashboard.this, WinHistory.class);
                startActivity(intent);
            }
        });

        lt_admin_bankdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminUserDashboard.this, BankAccount.class);
                startActivity(intent);
            }
        });
    }

    private void initcomponents() {
        txt_all_deposits = findViewById(R.id.txt_all_deposits);
        txt_all_withdrawal = findViewById(R.id.txt_all_withdrawal);
        txt_winloose = findViewById(R.id.txt_winloose);
        lt_admin_add_funds = findViewById(R.id.lt_admin_add_funds);
        lt_admin_withdrawal_funds = findViewById(R.id.lt_admin_withdrawal_funds);
        lt_admin_mybids = findViewById(R.id.lt_admin_mybids);
        lt_admin_winhistory = findViewById(R.id.lt_admin_winhistory);
        lt_admin_bankdetails = findViewById(R.id.lt_admin_bankdetails);
        txt_admin_dashbord_user = findViewById(R.id.txt_admin_dashbord_user);
    }

    /**
     * Issues the user query, then starts two separate reads, funds/addfunds and
     * funds/withdrawalfunds, for each match.
     */
    private void fetchDataFromFirebase() {
        FirebaseDatabase.getInstance().getReference("users").orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {


                    DatabaseReference fundsRef = userSnapshot.getRef().child("funds");
                    fundsRef.child("addfunds").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot fundsSnapshot) {
                            for (DataSnapshot snapshot : fundsSnapshot.getChildren()) {
                                try {
                                    // An entry with no amount, or a non-numeric one, throws here;
                                    // the catch skips just that entry. For example, amounts "100",
                                    // "250" and "abc" give a total of 350.
                                    String amount = snapshot.child("amount").getValue().toString();
                                    addfundstotal = addfundstotal + Integer.parseInt(amount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The zero branch also covers an empty or missing addfunds node, and
                            // entries whose amounts add up to zero.
                            if (addfundstotal == 0) {
                                txt_all_deposits.setText("Total Deposit :- 0");
                            } else {
                                txt_all_deposits.setText("Total Deposit:- " + String.valueOf(addfundstotal));
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            Toast.makeText(AdminUserDashboard.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                    // Works like the deposit read above, summing every withdrawal entry whatever
                    // its status into withdrawalfundstotal.
                    fundsRef.child("withdrawalfunds").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot fundsSnapshot) {
                            for (DataSnapshot snapshot : fundsSnapshot.getChildren()) {
                                try {
                                    String amount = snapshot.child("amount").getValue().toString();
                                    withdrawalfundstotal = withdrawalfundstotal + Integer.parseInt(amount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (withdrawalfundstotal == 0) {
                                txt_all_withdrawal.setText("Total Withdrawal:- 0");
                            } else {
                                txt_all_withdrawal.setText("Total Withdrawal:- " + String.valueOf(withdrawalfundstotal));
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            Toast.makeText(AdminUserDashboard.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            // If the user query fails, nothing is shown, and the deposit and withdrawal texts keep
            // their layout values.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Counts the user's bids by their win_loose_flag, using the same user query as the funds
     * summary.
     */
    private void fetchDataFromFirebaseWinLoose() {
        FirebaseDatabase.getInstance().getReference("users").orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {

                    DatabaseReference bidsRef = userSnapshot.getRef().child("Bids");
                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot bidsSnapshot) {
                            for (DataSnapshot snapshot : bidsSnapshot.getChildren()) {
                                try {
                                    // A bid with no flag throws on toString and is skipped by the
                                    // catch. The flag is compared as text, so only "true" and
                                    // "false" are counted, and any other value counts as neither.
                                    String win_loose_flag = snapshot.child("win_loose_flag").getValue().toString();

                                    if (win_loose_flag.equals("true")) {
                                       wintotal = wintotal + 1;
                                    }
                                    if (win_loose_flag.equals("false")) {
                                        loosetotal = loosetotal + 1 ;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Example: flags "true", "false" and one missing give "Win:- 1 loose:-
                            // 1". This runs even with no bids, showing zero for both.
                            txt_winloose.setText("Win:- " + String.valueOf(wintotal) + " loose:- " + String.valueOf(loosetotal));
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            Toast.makeText(AdminUserDashboard.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }

            // A failed user query leaves the win and loss text unchanged, with no message shown.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Reads the number saved under "mobileNumber" in the "virat555" preferences file, or null if
     * none was stored.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }
}
