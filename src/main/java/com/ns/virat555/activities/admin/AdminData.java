/*
 * Lets an admin edit five contact values and write them to the Firebase Realtime Database under
 * admin/appdata. The three number fields get live error hints while typing through a shared
 * watcher class, and the save button checks them again before any write. Only when all three pass
 * does the upload read every field and write each value as a separate child.
 */
package com.ns.virat555.activities.admin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ns.virat555.R;

public class AdminData extends AppCompatActivity {

    /**
     * The first three fields must hold exactly ten digits; the Telegram channel and website URL
     * fields are saved as typed, with no checks.
     */
    private EditText tvCallNow;
    private EditText tvChatNow;
    private EditText tvMobileNumber;
    private EditText tvTelegramChannel;
    private EditText tvWebsiteUrl;
    private Button btnSaveToFirebase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_data);

        // Initialize views
        tvCallNow = findViewById(R.id.tvCallNow);
        tvChatNow = findViewById(R.id.tvChatNow);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvTelegramChannel = findViewById(R.id.tvTelegramChannel);
        tvWebsiteUrl = findViewById(R.id.tvWebsiteUrl);
        btnSaveToFirebase = findViewById(R.id.btnSaveToFirebase);

        // Add TextWatcher to each EditText field for live validation
        tvCallNow.addTextChangedListener(new MobileNumberTextWatcher(tvCallNow));
        tvChatNow.addTextChangedListener(new MobileNumberTextWatcher(tvChatNow));
        tvMobileNumber.addTextChangedListener(new MobileNumberTextWatcher(tvMobileNumber));

        // Saving is gated on validateInputs, so no value is written unless all three number fields
        // pass.
        btnSaveToFirebase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    uploadDataToFirebase();
                }
            }
        });
    }

    /**
     * Runs every check without stopping at the first failure, so each invalid field shows its own
     * error in a single pass.
     */
    private boolean validateInputs() {
        boolean isValid = true;

        // Check if each mobile number field is valid and set an error on the field otherwise
        if (!isValidMobileNumber(tvCallNow.getText().toString())) {
            tvCallNow.setError("Enter a valid 10-digit mobile number");
            isValid = false;
        }
        if (!isValidMobileNumber(tvChatNow.getText().toString())) {
            tvChatNow.setError("Enter a valid 10-digit mobile number");
            isValid = false;
        }
        if (!isValidMobileNumber(tvMobileNumber.getText().toString())) {
            tvMobileNumber.setError("Enter a valid 10-digit mobile number");
            isValid = false;
        }

        return isValid;
    }

    private boolean isValidMobileNumber(String mobileNumber) {
        // String.matches needs the whole text to match, so "9876543210" passes, while "98765
        // 43210", "+919876543210" and an empty field all fail.
        return mobileNumber != null && mobileNumber.matches("\\d{10}");
    }

    private void uploadDataToFirebase() {
        String callNow = tvCallNow.getText().toString();
        String chatNow = tvChatNow.getText().toString();
        String mobileNumber = tvMobileNumber.getText().toString();
        String telegramChannel = tvTelegramChannel.getText().toString();
        String websiteUrl = tvWebsiteUrl.getText().toString();

        // Each setValue call is an independent write to admin/appdata/<key>; none are grouped, so
        // some can land while others fail.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("admin");

        databaseReference.child("appdata").child("callnow").setValue(callNow);
        databaseReference.child("appdata").child("chatnow").setValue(chatNow);
        databaseReference.child("appdata").child("mobilenumber").setValue(mobileNumber);
        databaseReference.child("appdata").child("telegramchannel").setValue(telegramChannel);
        // The completion listener sits only on the website URL write, so the toast reports that
        // write alone and does not wait for the other four.
        databaseReference.child("appdata").child("websiteurl").setValue(websiteUrl).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Toast.makeText(AdminData.this, "Data saved successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AdminData.this, "Failed to save data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-checks after every edit, so while typing "98765" the error stays until the tenth digit;
     * deleting back to empty brings it back.
     */
    private class MobileNumberTextWatcher implements TextWatcher {
        private final EditText editText;

        public MobileNumberTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isValidMobileNumber(s.toString())) {
                editText.setError("Enter a valid 10-digit mobile number");
            } else {
                // Passing null clears the error icon once the text becomes valid.
                editText.setError(null);
            }
        }
    }
}
