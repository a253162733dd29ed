/*
 * Takes a withdrawal amount and records it as a pending request. retrivedatabyuser finds the user
 * by the stored mobile number, keeps a reference to the funds node, and caches and shows the
 * wallet total. requestWithdrawal checks the amount against that cached total, then pushes a
 * request with number, amount, status and timestamp under withdrawalfunds. Nothing here changes
 * totalAmount.
 */
package com.ns.virat555.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.utils.DialogUtils;
import com.ns.virat555.utils.TimestampUtil;
import com.ns.virat555.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A withdrawal request: pushed under users/{key}/funds/withdrawalfunds as "pending". The wallet is debited
 * when the admin approves it (AdminWithdrawalList), not here.
 */
public class Withdrawal extends AppCompatActivity {
    Toolbar toolbar;
    TextView txt_walletamount;
    EditText edtxt_withdrawal_funds;
    Button btn_withdrawal_funds;
    /**
     * A copy of funds/totalAmount from the one-time read; it stays 0 until that read succeeds and
     * is not refreshed afterwards.
     */
    int totalAmount;
    /**
     * Null until the lookup finds the user, and while it is null requestWithdrawal refuses.
     */
    DatabaseReference fundsRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        toolbar = findViewById(R.id.toolbar);
        txt_walletamount = findViewById(R.id.txt_walletamount);
        edtxt_withdrawal_funds = findViewById(R.id.edtxt_withdrawal_funds);
        btn_withdrawal_funds = findViewById(R.id.btn_withdrawal_funds);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        btn_withdrawal_funds.setOnClickListener(view -> requestWithdrawal());
        retrivedatabyuser();
    }

    public void retrivedatabyuser() {
        FirebaseDatabase.getInstance().getReference().child("users")
                .orderByChild("userdetails/mobileNumber").equalTo(UserUtil.retrieveMobileNumberFromSharedPreferences(this))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // With several matches, the last one's funds node and total are used.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                            fundsRef = userSnapshot.getRef().child("funds");
                            try {
                                // Unboxing throws when totalAmount is missing, and the catch then
                                // leaves the field at 0 while fundsRef is already set, so every
                                // positive amount exceeds the total and is refused.
                                totalAmount = userSnapshot.child("funds").child("totalAmount").getValue(Integer.class);
                                txt_walletamount.setText(String.valueOf(totalAmount));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    private void requestWithdrawal() {
        String amount = edtxt_withdrawal_funds.getText().toString().trim();
        if (amount.isEmpty()) {
            Toast.makeText(this, "Enter the amount to withdraw", Toast.LENGTH_SHORT).show();
            return;
        }
        int value = Integer.parseInt(amount);
        // Three cases share one message: no user found yet, a zero or negative amount, or more
        // than the cached balance. For example, with a balance of 500, 500 passes and 501 is
        // refused.
        if (fundsRef == null || value <= 0 || value > totalAmount) {
            Toast.makeText(this, "Insufficient wallet balance", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("mob_num", UserUtil.retrieveMobileNumberFromSharedPreferences(this));
        // The parsed value is stored as a string, so an entry of "0050" is saved as "50".
        dataMap.put("amount", String.valueOf(value));
        dataMap.put("status", "pending");
        dataMap.put("timestamp", TimestampUtil.getCurrentTimestampString());
        // push makes a child with a generated key for each request, so earlier requests are kept;
        // the field clears and the dialog opens when the write completes, whatever its outcome.
        fundsRef.child("withdrawalfunds").push().setValue(dataMap).addOnCompleteListener(task -> {
            edtxt_withdrawal_funds.setText("");
            DialogUtils.showCustomMaterialDialog(Withdrawal.this, R.layout.custom_dialog_withdrawal);
        });
    }
}
