package com.ns.virat555.activities.admin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.ns.virat555.intefaces.ApiUtilities;
import com.ns.virat555.models.CheckStatusModel;
import com.ns.virat555.utils.TimestampUtil;
import com.phonepe.intent.sdk.api.B2BPGRequest;
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;
import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as the listener for three interfaces: View clicks for the preset-amount chips,
 * EasyUpiPayment status callbacks and Razorpay checkout results.
 */
public class AddFundsManual extends AppCompatActivity implements View.OnClickListener, PaymentStatusListener, PaymentResultListener {

    FirebaseDatabase database ;
    DatabaseReference myRef;
    /**
     * Request code for the chooser started by payUsingUpi. onActivityResult does not branch on the
     * request code, so results from this launch and from the GOOGLE_PAY_REQUEST_CODE launch are
     * handled the same way.
     */
    final int UPI_PAYMENT = 0;
    int GOOGLE_PAY_REQUEST_CODE = 123;
    private Button btnAddFunds;
    private EditText edtxtAddFunds;
    TextView txt_walletamount;
    DatabaseReference usersRef;

    /**
     * Used twice in phonepayintegration: it is hashed after the encoded payload for the checksum,
     * and it is passed as the request URL.
     */
    String  apiEndPoint = "/pg/v1/pay";
    /**
     * checkStatus uses MERCHANT_ID and MERCHANT_TID both in the X-VERIFY hash and as the path
     * arguments of the status call, so the two must stay consistent.
     */
    private String MERCHANT_ID = "PGTESTPAYUAT";
    private String MERCHANT_TID ="transaction_010";
    /**
     * Appended last to every string that sha256 hashes here, both for the pay checksum and for the
     * status X-VERIFY header.
     */
    private String salt = "YOUR_SALT_KEY";
    /**
     * Set only inside the API 26+ branch of phonepayintegration. Below that level it keeps its
     * earlier value, which is null on first use, and the checksum string then starts with "null".
     */
    String base64Encoded;


    /**
     * Holds the request built most recently by phonepayintegration, made from the encoded payload,
     * the checksum and the endpoint.
     */
    B2BPGRequest b2BPGRequest;
    private static final String TAG = "phonepe";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds_manual);
        // PhonePe.init runs before setFlowId and getUpiApps because those calls depend on the SDK
        // having been initialised. The catch below only logs a PhonePeInitException, so the screen
        // still opens if that setup fails.
        PhonePe.init(this);

        try {
            // The flow id is the current epoch time in milliseconds as a decimal string, for
            // example "1700000000000".
            PhonePe.setFlowId(String.valueOf(System.currentTimeMillis()));
            PhonePe.getUpiApps();
        } catch (PhonePeInitException exception) {
            exception.printStackTrace();
        }

        btnAddFunds= findViewById(R.id.btn_add_funds);

        btnAddFunds.setOnClickListener(
                v->{
                    // The field is read when the button is clicked, not when the listener is
                    // registered, so this works even though edtxtAddFunds is bound later in
                    // initcomponents.
                    String amount = edtxtAddFunds.getText().toString();
                    // Whole rupees only: the credit is added as an int
                    if (!amount.isEmpty() && TextUtils.isDigitsOnly(amount)) {
                        // isDigitsOnly has already rejected signs, dots and spaces, so this parse
                        // only ever sees plain digit strings.
                        float famount = Float.parseFloat(amount);
                        // The threshold is strict: "100" gives 100.0 and passes, while "99" gives
                        // 99.0 and shows the minimum-deposit Toast.
                        if (famount>99) {

                            try {
                                // The entry is recorded with the fixed id "123" and status
                                // "success". createdb reads the field again inside its database
                                // callback, so the amount stored is the text present when the
                                // query returns.
                                createdb("123", "success",amount);

                            } catch (Exception e) {

                            }

                        }else{
                            Toast.makeText(AddFundsManual.this, "Minimum Deposit Amount Is 100 Rs", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddFundsManual.this, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                    }
                }
        );



        // usersRef is assigned again inside retrivedatabyuser, so this value is replaced right
        // away.
        usersRef= FirebaseDatabase.getInstance().getReference().child("users");


        // Order matters: initcomponents binds txt_walletamount before retrivedatabyuser attaches a
        // listener that writes to it. clicklistners has an empty body.
        initcomponents();
        clicklistners();
        retrivedatabyuser();

    }
    /**
     * Loads a fixed page into the WebView with id web. JavaScript is enabled and a plain
     * WebViewClient keeps link navigation inside the view.
     */
    private void razorpaywithintentmodel(){
        WebView mywebView = findViewById(R.id.web);
        mywebView.loadUrl("https://www.geeksforgeeks.org");

        // Enable JavaScript support
        mywebView.getSettings().setJavaScriptEnabled(true);

        // Set a WebViewClient to handle page navigation
        mywebView.setWebViewClient(new WebViewClient());
    }
    /**
     * Converts a rupee string to paise for Razorpay and opens its checkout. For example, "150.5"
     * becomes round(15050.0), which is 15050. The result arrives later in onPaymentSuccess or
     * onPaymentError.
     */
    private void razorpay_payment_init(String amount){
        // 1. Round off the amount.
        int finalamount  = Math.round(Float.parseFloat(amount)*100);
        // 2. Initialize the Checkout.
        Checkout checkout = new Checkout();

        // The key id has to be set before open is called, because checkout reads it when it
        // starts.
        checkout.setKeyID("YOUR_RAZORPAY_LIVE_KEY_ID");

        checkout.setImage(R.drawable.viratlogo);
        JSONObject object = new JSONObject();
        try {
            object.put("name", "Virat555");
            object.put("description", "Play And Earn");
            object.put("theme.color", "");
            object.put("currency", "INR");
            object.put("amount", finalamount);
            object.put("prefill.contact", "9000000000");
            object.put("prefill.email", "payer.one@mail.example");
            // open is inside the try block, so if any earlier put throws, checkout is never
            // opened.
            checkout.open(AddFundsManual.this, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the PhonePe pay request. The JSON body is Base64 encoded, the checksum is formed as
     * SHA-256 hex of (payload + endpoint + salt) followed by "###1", and the three values go into
     * the B2BPGRequestBuilder.
     */
    private void phonepayintegration(String amount) {
        String merchantTransactionId = String.valueOf(System.currentTimeMillis());
        String userId = "90220169";
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("merchantId", "PGTESTPAYUAT");
            requestJson.put("merchantTransactionId", "transaction_010");
            requestJson.put("merchantUserId", userId);
            // Converts whole rupees to paise, so "250" becomes 25000. Text such as "250.5" throws
            // NumberFormatException here, and the broad catch below then leaves amount and all
            // later keys out of the JSON.
            int finalamount  = Integer.parseInt(amount)*100;
            requestJson.put("amount", finalamount);
            requestJson.put("callbackUrl", "https://webhook.site/your-webhook-id");
            requestJson.put("mobileNumber", "9999999999");

            JSONObject paymentInstrumentJson = new JSONObject();
            paymentInstrumentJson.put("type", "PAY_PAGE");


            requestJson.put("paymentInstrument", paymentInstrumentJson);

        } catch (Exception e) {
            // Any failure only stops filling the JSON. Encoding and the checksum still run on
            // whatever keys were already added.
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NO_WRAP keeps the encoded text on a single line, so the hashed string matches the
            // data that is sent. getBytes() uses the platform default charset.
            base64Encoded = Base64.encodeToString(requestJson.toString().getBytes(), Base64.NO_WRAP);
        }


        // The order of concatenation is part of the checksum contract: encoded payload, then
        // endpoint, then salt. The "###1" suffix is added after the hex digest, outside the hash.
        String checksum = sha256(base64Encoded + apiEndPoint + salt) + "###1";



        b2BPGRequest = new B2BPGRequestBuilder()
                .setData(base64Encoded)
                .setChecksum(checksum)
                .setUrl(apiEndPoint)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null, neither branch runs, so a cancellation with no result Intent records
        // nothing. RESULT_OK only shows a Toast and does not change the total.
        if (data != null) {
            Log.w("resultcode",resultCode+data.toString());
            if (resultCode == RESULT_OK) {
                Toast.makeText(AddFundsManual.this, "success", Toast.LENGTH_SHORT).show();

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(AddFundsManual.this, "Failure or Canceled", Toast.LENGTH_SHORT).show();
                // A cancellation adds an entry with the fixed id "123" and status fail.
                // createdbfail does not touch totalAmount.
                createdbfail("123","fail");

            }
        }
    }
    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 bytes: 32 bytes give 64 characters. If the
     * algorithm is unavailable it returns "", and callers would then send only "###1" as the
     * checksum.
     */
    private String sha256(String input) {
        byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(bytes);
            StringBuilder hexString = new StringBuilder();
            for (byte hashByte : hash) {
                // With %02x a byte prints as its unsigned value in two digits, so -1 prints as
                // "ff" and 10 prints as "0a".
                hexString.append(String.format("%02x", hashByte));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * The query uses addValueEventListener, so it stays attached. Every change under a matching
     * user, including the transaction in addToTotalAmount, refreshes the balance TextView. If
     * several users share the number, the last child in the loop sets the text.
     */
    public void retrivedatabyuser() {
        // Initialize your database reference
        usersRef = FirebaseDatabase.getInstance().getReference().child("users");

        // Create a query to find the user with the stored mobile number
        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences());

        // Add a ValueEventListener to handle the data retrieval
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // We found the user based on the mobile number
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        try {
                            // Access user details
                            String name = userSnapshot.child("userdetails").child("name").getValue(String.class);
                            // getValue returns null when totalAmount is missing, and unboxing that
                            // null to int throws NullPointerException. The catch below absorbs it,
                            // so the TextView keeps its previous text for a user with no total
                            // yet.
                            int totalamount=userSnapshot.child("funds").child("totalAmount").getValue(Integer.class);
                            txt_walletamount.setText(String.valueOf(totalamount));
                            }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Read errors, such as a denied permission, are ignored here, and the balance is
            // simply not updated.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    private void clicklistners() {

    }

    /**
     * Razorpay variant that takes an already parsed amount. For example, 100.0f becomes
     * round(10000.0), which is 10000 paise.
     */
    private void addFundsViaRazorpay(float famount) {

        // 1. Round off the amount.
        int amount = Math.round(famount*100);
        // 2. Initialize the Checkout.
        Checkout checkout = new Checkout();
        // For test
        checkout.setKeyID("YOUR_RAZORPAY_TEST_KEY_ID");


        checkout.setImage(R.drawable.viratlogo);

        // 3. Generate the options
        JSONObject object = new JSONObject();
        try {

            object.put("name", "Virat555");
            object.put("description","Make Money Via Playing Games");

            object.put("theme.color", "");

            object.put("currency", "INR");
            // The value is in paise, the smallest currency unit, and not in rupees.
            object.put("amount", amount);
            object.put("prefill.contact", "9000000000");
            object.put("prefill.email", "payer.two@mail.example");

            // open razorpay to checkout activity
            checkout.open(AddFundsManual.this, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the amount field and the balance text. It then registers this activity as click
     * listener for eight preset chips, whose ids are matched in onClick.
     */
    private void initcomponents() {
        edtxtAddFunds = findViewById(R.id.edtxt_add_funds);
        txt_walletamount= findViewById(R.id.txt_walletamount);

        findViewById(R.id.txt_add_funds_500).setOnClickListener(this);
        findViewById(R.id.txt_add_funds_1000).setOnClickListener(this);
        findViewById(R.id.txt_add_funds_2000).setOnClickListener(this);
        findViewById(R.id.txt_add_funds_5000).setOnClickListener(this);
        findViewById(R.id.txt_add_funds_10000).setOnClickListener(this);
        findViewById(R.id.txt_add_funds_500000).setOnClickListener(this);
        findViewById(R.id.txt_add_funds_100000).setOnClickListener(this);
        findViewById(R.id.txt_add_funds_200000).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Each case only writes the preset value into the amount field. Nothing is charged or
        // recorded until the add button is pressed, and that press goes through the usual digit
        // and minimum checks.
        switch (view.getId()) {


            case R.id.txt_add_funds_100000: {
                edtxtAddFunds.setText("100000");
                break;
            }
            case R.id.txt_add_funds_10000: {
                edtxtAddFunds.setText("10000");
                break;
            }
            case R.id.txt_add_funds_200000: {
                edtxtAddFunds.setText("200000");
                break;
            }

            case R.id.txt_add_funds_2000: {
                edtxtAddFunds.setText("2000");
                break;
            }
            case R.id.txt_add_funds_500: {
                edtxtAddFunds.setText("500");
                break;
            }
            case R.id.txt_add_funds_1000: {
                edtxtAddFunds.setText("1000");
                break;
            }
            case R.id.txt_add_funds_5000: {
                edtxtAddFunds.setText("5000");
                break;
            }
            case R.id.txt_add_funds_500000: {
                edtxtAddFunds.setText("500000");
                break;
            }

        }
    }

    /**
     * Parses the field with Float.parseFloat without a digit check. Any non-numeric text throws
     * NumberFormatException, which nothing in this method catches. "250" passes the check below
     * and becomes 25000 paise in addFundsViaRazorpay.
     */
    private void addFunds() {
        Date currentTime = Calendar.getInstance().getTime();
        // The pattern gives a 14-digit string ordered day, month, year, hour, minute, second. Its
        // digits follow the default locale.
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        String  transcId = df.format(currentTime);


        String amount = edtxtAddFunds.getText().toString();
        if (!amount.isEmpty()) {
            float famount = Float.parseFloat(amount);

            if (famount>99) {

                Toast.makeText(AddFundsManual.this, "Adding funds: " + famount, Toast.LENGTH_SHORT).show();
addFundsViaRazorpay(famount);
            }else{
                Toast.makeText(AddFundsManual.this, "Minimum Deposit Amount Is 100 Rs", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AddFundsManual.this, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
        }
    }

    private void makePaymentviagooglepay(String amount, String upi_id, String name, String add_payment, String transcId) {

        String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user"; // For Google Pay

        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", upi_id)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("mc", "YOUR_MERCHANT_CODE")
                .appendQueryParameter("tr", transcId)
                .appendQueryParameter("tn", "Add amount")
                .appendQueryParameter("am", "1.00")
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("url", "your-transaction-url")
                .build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

// Specify the package name of Google Pay

        upiPayIntent.setPackage(GOOGLE_PAY_PACKAGE_NAME);
        // Because the package is fixed and nothing is resolved first, startActivityForResult
        // throws ActivityNotFoundException when that app is not installed.
        startActivityForResult(upiPayIntent, GOOGLE_PAY_REQUEST_CODE);
    }

    private void payUsingUpi( ) {


        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", "merchant.example@upi")
                .appendQueryParameter("pn", "Sample Store")
                .appendQueryParameter("tn", "Money Maker Adding Cash")
                .appendQueryParameter("am", "1")
                .appendQueryParameter("cu", "INR")
                .build();


        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // will always show a dialog to user to choose an app
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");

        // check if intent resolves
        if (null != chooser.resolveActivity(getPackageManager())) {
            startActivityForResult(chooser, UPI_PAYMENT);
        } else {
            Toast.makeText(AddFundsManual.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists, there is an active network, and that
     * network reports connected, connected-or-connecting and available. A null service or a null
     * active network gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Looks up the user once by the stored mobile number and, for each match, pushes an addfunds
     * entry with amount, timestamp, txn_id and status. Only the status write has a completion
     * listener, and only its success raises totalAmount. The amount1 argument is not read; the
     * amount comes from the field.
     */
    private void createdb(String txn_id,String status,String amount1) {
        FirebaseDatabase.getInstance().getReference("users")
                .orderByChild("userdetails/mobileNumber")
                .equalTo(retrieveMobileNumberFromSharedPreferences())
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                       // This is the parent funds node. updatetotalamount later increments its
                       // totalAmount child.
                       final     DatabaseReference fundsReftotalamount = userSnapshot.getRef().child("funds");
                            // Create a new entry under the user's "funds" node
                          DatabaseReference  fundsRef = userSnapshot.getRef().child("funds").child("addfunds").push();


                            // The field is read at callback time, so an edit made while the query
                            // is pending changes what is stored and what is added.
                            String amount = edtxtAddFunds.getText().toString();

                            // The entry stores the amount as a String, while totalAmount is kept
                            // as an integer.
                            fundsRef.child("amount").setValue(amount);
                            String timestamp = TimestampUtil.getCurrentTimestampString();
                            fundsRef.child("timestamp").setValue(timestamp);
                            fundsRef.child("txn_id").setValue(txn_id);
                            fundsRef.child("status").setValue(status).addOnCompleteListener(new OnCompleteListener<Void>()

                            {
                                @Override
                                public void onComplete(Task<Void> task) {

                                    if (task.isSuccessful()) {
                                        // Data written successfully
                                        Toast.makeText(getApplicationContext(), "completed",
                                                Toast.LENGTH_SHORT).show();
                                        // The text is parsed again as an int for the increment.
                                        // For example, "500" adds 500 to totalAmount.
                                        updatetotalamount(Integer.parseInt(amount),fundsReftotalamount);
                                    } else {
                                        // Handle the error
                                        Toast.makeText(getApplicationContext(), "Try again. Something went wrong.",
                                                Toast.LENGTH_SHORT).show();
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
     * Same lookup and entry writes as createdb, but with no amount argument. Its completion
     * listener only shows a Toast, so a failed deposit is logged under addfunds and never raises
     * totalAmount.
     */
    private void createdbfail(String txn_id,String status) {
        FirebaseDatabase.getInstance().getReference("users")
                .orderByChild("userdetails/mobileNumber")
                .equalTo(retrieveMobileNumberFromSharedPreferences())
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                            DatabaseReference fundsReftotalamount = userSnapshot.getRef().child("funds");
                            // Create a new entry under the user's "funds" node
                           DatabaseReference fundsRef = userSnapshot.getRef().child("funds").child("addfunds").push();

                            // The amount stored is whatever the field holds when the query
                            // returns, even if a payment flow has already changed it.
                            String amount = edtxtAddFunds.getText().toString();


                            fundsRef.child("amount").setValue(amount);
                            String timestamp = TimestampUtil.getCurrentTimestampString();
                            fundsRef.child("timestamp").setValue(timestamp);
                            fundsRef.child("txn_id").setValue(txn_id);
                            fundsRef.child("status").setValue(status).addOnCompleteListener(new OnCompleteListener<Void>()

                            {
                                @Override
                                public void onComplete(Task<Void> task) {

                                    if (task.isSuccessful()) {
                                        // Data written successfully
                                        Toast.makeText(getApplicationContext(), "completed",
                                                Toast.LENGTH_SHORT).show();

                                    } else {
                                        // Handle the error
                                        Toast.makeText(getApplicationContext(), "Try again. Something went wrong.",
                                                Toast.LENGTH_SHORT).show();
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
     * Expects the funds node and targets its totalAmount child.
     */
    public void updatetotalamount(int amount, DatabaseReference totalamount) {
        addToTotalAmount(totalamount.child("totalAmount"), amount);

    }
    /**
     * Firebase may run doTransaction more than once, and the first run can see null before the
     * server value arrives, so the handler has to be a pure function of currentData. Examples:
     * with 400 stored, adding 500 writes 900; with no value, it writes 500.
     */
    private void addToTotalAmount(DatabaseReference totalAmountRef, final int amountToAdd) {
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                Integer currentValue = currentData.getValue(Integer.class);

                if (currentValue == null) {
                    // If the total amount doesn't exist, initialize it with the amountToAdd
                    currentData.setValue(amountToAdd);
                } else {
                    // If the total amount exists, add the amountToAdd to the existing value
                    currentData.setValue(currentValue + amountToAdd);
                }

                return Transaction.success(currentData);
            }

            // A failed or aborted transaction is not reported, so the user gets no sign that the
            // total was not updated.
            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
            }
        });
    }
    /**
     * Reads "mobileNumber" from the private preferences file "virat555", or returns null if it was
     * never stored. Every user lookup on this screen depends on this value.
     */
    private String retrieveMobileNumberFromSharedPreferences() {

        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);
    }

    /**
     * Starts an EasyUpiPayment flow. The same transaction id is used as both id and reference id,
     * and the outcome comes back through the PaymentStatusListener callbacks below.
     */
    private void makePayment(String amount, String upi, String name, String desc, String transactionId) {
        EasyUpiPayment easyUpiPayment = new EasyUpiPayment.Builder()
                .with(this)
                .setPayeeVpa(upi)
                .setPayeeName(name)
                .setTransactionId(transactionId)
                .setTransactionRefId(transactionId)
                .setDescription(desc)
                .setAmount(amount)
                .setPayeeMerchantCode("YOUR_MERCHANT_CODE")
                .build();
        easyUpiPayment.startPayment();

        easyUpiPayment.setPaymentStatusListener(this);
    }

    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // Formats the status and id into one message, for example a status line followed by
        // "Transaction ID : " and the id.
        String transcDetails = transactionDetails.getStatus().toString() + "\nTransaction ID : "+ transactionDetails.getTransactionId();
        Toast.makeText(this, "transaction id:- "+transcDetails, Toast.LENGTH_LONG).show();
    }

    /**
     * This callback and the ones down to onAppNotFound only show a Toast or write a log line. None
     * of them writes to the database or changes totalAmount.
     */
    @Override
    public void onTransactionSuccess() {
        Toast.makeText(AddFundsManual.this, "Transaction successfully completed..", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onTransactionSubmitted() {

        Log.e("TAG", "TRANSACTION SUBMIT");
    }

    @Override
    public void onTransactionFailed() {
        Toast.makeText(AddFundsManual.this, "Failed to complete transaction", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionCancelled() {

        Toast.makeText(AddFundsManual.this, "Transaction cancelled..", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onAppNotFound() {
        Toast.makeText(AddFundsManual.this, "No app found for making transaction..", Toast.LENGTH_SHORT).show();

    }

    /**
     * A Razorpay success writes nothing to the database, so the deposit is not recorded by this
     * path.
     */
    @Override
    public void onPaymentSuccess(String s) {
    }

    /**
     * The error code is ignored, and the error description string is stored as the entry's txn_id.
     */
    @Override
    public void onPaymentError(int i, String s) {
        // Record the failed payment
        createdbfail(s,"fail");
    }

    private void checkStatus(){
        // X-VERIFY is SHA-256 hex of "/pg/v1/status/" + merchant id + "/" + transaction id + salt,
        // followed by "###1". The hashed path must match the path the status call requests.
        String xVerify  = sha256("/pg/v1/status/" + MERCHANT_ID + "/" + MERCHANT_TID + salt)+ "###1" ;
        Log.d(TAG,"xverify: "+xVerify);
        Map<String,String> header=new HashMap<>();
        header.put("Content-Type","application/json");
        header.put("X-VERIFY", xVerify);
        header.put("X-MERCHANT-ID",MERCHANT_ID);

        // execute() is a blocking network call, and Android throws NetworkOnMainThreadException
        // for network access on the main thread, so the call runs on a new Thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If an IOException occurs it is only logged, so a network failure records no
                    // fail entry and shows no message.
                    Response<CheckStatusModel> res = ApiUtilities.getApiInterface().checkStatus(MERCHANT_ID,MERCHANT_TID,header).execute();

                    // Views and Toasts may only be touched on the main thread, so the response is
                    // handled inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.d(TAG,"Response: "+res.body());
                          // A null body, which Retrofit returns for non-2xx responses, or a body
                          // whose isSuccess is false, goes to the fail branch.
                          if (res.body()!= null && res.body().isSuccess()) {

                               // A confirmed success clears the amount field, so the same value is
                               // not submitted again by accident.
                               edtxtAddFunds.setText("");

                              Log.d(TAG,"Success");
                              Log.d(TAG,res.body().getData().toString());
                              Toast.makeText(getApplicationContext(),res.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                          else{
                              // A failed status check adds an entry with the fixed id "123" and
                              // status fail.
                              createdbfail("123","fail");
                          }

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
