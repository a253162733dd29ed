/*
 * Lets the signed-in user view and edit their bank and UPI details. retrivedatabyuser finds the
 * user's node by the mobile number stored on the device, fills the seven fields from its
 * bankdetails child and keeps that child's reference in bankRef. save checks the fields, writes a
 * new BankDetails over that reference and shows a confirmation dialog. save needs the lookup to
 * have finished first, because bankRef stays null until then.
 */
package com.ns.virat555.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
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
import com.ns.virat555.models.BankDetails;
import com.ns.virat555.utils.DialogUtils;
import com.ns.virat555.utils.UserUtil;

/**
 * The user's bank details, kept as a BankDetails under users/{key}/bankdetails.
 */
public class BankAccount extends AppCompatActivity {
    Toolbar toolbar;
    EditText edtxt_name, edtxt_accountnumber, edtxt_caccountnumber, edtxt_bankname, edtxt_branchaddress, edtxt_ifsccode, edtxt_upiid;
    Button btn_save;
    /**
     * Null until the lookup finds a matching user; save refuses to write while it is null.
     */
    DatabaseReference bankRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initcomponents();
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Wired before the lookup starts, so a tap that arrives before the data reaches save with
        // bankRef still null and gets the "User not found" message.
        btn_save.setOnClickListener(view -> save());
        retrivedatabyuser();
    }

    private void initcomponents() {
        toolbar = findViewById(R.id.toolbar);
        edtxt_name = findViewById(R.id.edtxt_name);
        edtxt_accountnumber = findViewById(R.id.edtxt_accountnumber);
        edtxt_caccountnumber = findViewById(R.id.edtxt_caccountnumber);
        edtxt_bankname = findViewById(R.id.edtxt_bankname);
        edtxt_branchaddress = findViewById(R.id.edtxt_branchaddress);
        edtxt_ifsccode = findViewById(R.id.edtxt_ifsccode);
        edtxt_upiid = findViewById(R.id.edtxt_upiid);
        btn_save = findViewById(R.id.btn_save);
    }

    private void retrivedatabyuser() {
        // A one-time query for user nodes whose userdetails/mobileNumber equals the stored number;
        // the result may hold several matches or none.
        FirebaseDatabase.getInstance().getReference().child("users")
                .orderByChild("userdetails/mobileNumber").equalTo(UserUtil.retrieveMobileNumberFromSharedPreferences(this))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // With several matches each one overwrites bankRef and the fields, so the
                        // last one wins; with none, bankRef stays null.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                            // The reference is kept even when bankdetails does not exist yet, so a
                            // first save creates it.
                            bankRef = userSnapshot.getRef().child("bankdetails");
                            BankDetails details = userSnapshot.child("bankdetails").getValue(BankDetails.class);
                            // A user with no saved details keeps the fields empty.
                            if (details != null) {
                                edtxt_name.setText(details.getAccountholderhame());
                                edtxt_accountnumber.setText(details.getAccounthumber());
                                edtxt_caccountnumber.setText(details.getConfirmaccountnumber());
                                edtxt_bankname.setText(details.getBankname());
                                edtxt_branchaddress.setText(details.getBranchaddress());
                                edtxt_ifsccode.setText(details.getIfsccode());
                                edtxt_upiid.setText(details.getUpiid());
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    private void save() {
        // A field that is blank after trimming stops the save, so all seven are required, the UPI
        // ID included.
        EditText[] fields = {edtxt_name, edtxt_accountnumber, edtxt_caccountnumber, edtxt_bankname, edtxt_branchaddress, edtxt_ifsccode, edtxt_upiid};
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Fill in every field", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String accountNumber = edtxt_accountnumber.getText().toString().trim();
        // Both values are compared after trimming, so "1234 " and "1234" match.
        if (!accountNumber.equals(edtxt_caccountnumber.getText().toString().trim())) {
            Toast.makeText(this, "Account numbers do not match", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bankRef == null) {
            Toast.makeText(this, "User not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The account number is passed in both account positions; after the check above it equals
        // the confirmation field anyway.
        BankDetails details = new BankDetails(edtxt_name.getText().toString().trim(), accountNumber,
                edtxt_bankname.getText().toString().trim(), edtxt_branchaddress.getText().toString().trim(),
                accountNumber, edtxt_ifsccode.getText().toString().trim(), edtxt_upiid.getText().toString().trim());
        // setValue replaces the whole bankdetails node, and the dialog opens on completion whether
        // the write succeeded or failed.
        bankRef.setValue(details).addOnCompleteListener(task ->
                DialogUtils.showCustomMaterialDialog(BankAccount.this, R.layout.custom_dialog_bankdetails));
    }
}
