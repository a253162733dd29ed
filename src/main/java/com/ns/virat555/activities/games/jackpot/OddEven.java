/*
 * Lets a user stake the same number of points on all five odd digits or all five even digits, then
 * place those bids against a wallet balance held in Firebase Realtime Database. onCreate wires the
 * views, reads the game from the launching intent and loads the wallet balance. The add button
 * appends bid rows to rateItemList, which the RecyclerView adapter also renders. On confirmation,
 * createdb writes each row under the user's Bids node, and debitFunds then takes that row's amount
 * from funds/totalAmount in a transaction, removing the bid if the debit fails. After the last row
 * is written, the list is cleared, and the success dialog appears once the last row's debit
 * commits.
 */
package com.ns.virat555.activities.games.jackpot;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

public class OddEven extends AppCompatActivity  implements RateAdapter.OnDeleteClickListener{

    /**
     * This list instance is handed to RateAdapter, so changes made here show on screen once
     * notifyDataSetChanged is called.
     */
    List<RateItem> rateItemList;
    Spinner spinner, spin_single_digit;
    EditText edtxt_points;
    Button btn_addbid;

    TextView txt_totalamount;
    /**
     * Sum of every row's amount in rateItemList, recomputed from scratch after each add or delete
     * rather than adjusted in place.
     */
    int total_amount =0;
    LinearLayout lt_gametype, lt_continue, lt_bottomlayout;

    // String
    String game_name, game_company_name, game_time;

    // adapter
    private RateAdapter rateAdapter;

   private Button doneButton;
   /**
    * Shows the wallet balance loaded by retrivedatabyuser, and the continue button parses it to
    * check affordability.
    */
   private TextView txtWalletAmount;

   Toolbar toolbar;

   private TextView txt_title;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odd_even);

        if (getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }

        // Order matters: initcomponents creates rateItemList before recyclerviewinit hands it to
        // the adapter, and getIntentData must set game_time before setdatagamename reads it.
        initcomponents();
        recyclerviewinit();
        clicklistners();
        getIntentData();
        setdatagamename();
        setdatatospinnergametype();
        setdatatospinnerSingleDigit();
        setbottomlayout();
        // Loads the wallet balance asynchronously, so txtWalletAmount keeps its layout text until
        // the query returns.
        retrivedatabyuser();

    }

    private void setdatagamename() {
       try {
           // A missing game_time extra leaves it null, and the resulting exception is caught
           // below, so the title keeps its layout text.
           if (!game_time.isEmpty()){
               txt_title.setText(game_time);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    private void setbottomlayout() {
        try {
            // At startup the list is empty, so the bottom bar with the total and continue button
            // starts hidden.
            if (rateItemList.size()==0){
                ViewUtils.hideView(lt_bottomlayout);
            }
            else {
                ViewUtils.showView(lt_bottomlayout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentData() {
         game_name = getIntent().getStringExtra("game_name");
         game_company_name = getIntent().getStringExtra("game_company_name");
         game_time = getIntent().getStringExtra("game_time");

         // The game_company_name extra is required, because equals is called on it directly and a
         // missing extra throws here.
         if (game_company_name.equals("Starline")){
             // Starline has no game type selection
             ViewUtils.hideView(lt_gametype);
         }
    }

    private void setdatatospinnergametype() {
        // String items
        String[] itemsArray = getResources().getStringArray(R.array.game_type);

        // Create an ArrayAdapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsArray);

        // Set the drop-down layout
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set the adapter on the spinner
        spinner.setAdapter(adapter);
    }

    private void setdatatospinnerSingleDigit() {
        // String items
        String[] itemsArray = getResources().getStringArray(R.array.game_odd_even);

        // Create an ArrayAdapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsArray);

        // Set the drop-down layout
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set the adapter on the spinner
        spin_single_digit.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    private void clicklistners() {
        lt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the list total against the balance text loaded from the database; the
                // server-side transaction in debitFunds is what actually enforces the balance per
                // bid.
                if (total_amount > Integer.parseInt(txtWalletAmount.getText().toString())) {
                    Toast.makeText(OddEven.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
                else if (rateItemList.size()>0){

                    List<String> list = new ArrayList<>();

                    list.clear();
                    for (int i = 0; i < rateItemList.size(); i++) {
                        // The padded spaces roughly line up digit and amount as two columns in the
                        // confirmation dialog.
                        list.add("             "+rateItemList.get(i).getDigit()+"                                  "+rateItemList.get(i).getAmount());
                    }

                    ConfirmationDialogUtil.showConfirmationDialogWithList(OddEven.this, "Total Bids :- " + String.valueOf(rateItemList.size()) + "\nTotal Amount :- " + String.valueOf(total_amount), list, new ConfirmationDialogUtil.ConfirmationListener() {
                        @Override
                        public void onConfirmation(boolean isConfirmed) {
                            if (isConfirmed) {
                                if (rateItemList.size()>=0){

                                   // Each row's index is passed as position so that createdb can
                                   // recognise the last row and clear the list only after its
                                   // write completes.
                                   for (int i=0; i<rateItemList.size();i++){
                                       //send this to createDB
                                       createdb(rateItemList.get(i).getGameType(),rateItemList.get(i).getAmount(), rateItemList.get(i).getDigit(), String.valueOf(i) );
                                   }

                                }
                                else {
                                    Toast.makeText(OddEven.this, "Add Bids To List", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });


                }

                else {
                    Toast.makeText(OddEven.this, "Add Bids To List", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btn_addbid.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {


                if (rateItemList.size()>=0){
                    ViewUtils.showView(lt_bottomlayout);
                }
                else {
                    ViewUtils.hideView(lt_bottomlayout);
                }

                if (edtxt_points.getText().toString().isEmpty()) {
                    // show an error when the points are empty
                    edtxt_points.setError("Cannot be empty");
                }
                else {
                    try {
                        // Points too large for an int stop here, before any row is added
                        Integer.parseInt(edtxt_points.getText().toString());
                        // Reset before the loop below sums the whole list again, so earlier rows
                        // are not counted twice.
                        total_amount = 0;
                        // ODD adds digits 1, 3, 5, 7, 9 and EVEN adds 0, 2, 4, 6, 8, so every add
                        // creates exactly five rows with the same points and the selected game
                        // type.
                        if (spin_single_digit.getSelectedItem().toString().equals("ODD")){

                            for (int i = 1; i <= 9; i += 2) {
                                // The game type is read from the spinner even when its layout is
                                // hidden for Starline, and createdb ignores it for that company.
                                rateItemList.add(new RateItem(String.valueOf(i), edtxt_points.getText().toString() , spinner.getSelectedItem().toString()));
                            }


                        }

                        if (spin_single_digit.getSelectedItem().toString().equals("EVEN")){
                            for (int i = 0; i <= 8; i += 2) {
                                rateItemList.add(new RateItem(String.valueOf(i), edtxt_points.getText().toString() , spinner.getSelectedItem().toString()));
                            }
                        }


                        rateAdapter.notifyDataSetChanged();

                        // total amount

                        for (int i=0; i<rateItemList.size();i++){
                            // Example: ODD with 10 points on an empty list gives five rows and a
                            // total of 50, then EVEN with 20 points adds five more for a total of
                            // 150.
                            total_amount = total_amount + Integer.parseInt(rateItemList.get(i).getAmount());
                        }
                        txt_totalamount.setText(String.valueOf(total_amount));

                    }catch (Exception e){
                        e.printStackTrace();

                    }
                }

            }
        });

    }

    private void recyclerviewinit() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter shares rateItemList and reports deletions back to onDeleteClick, which
        // recomputes the total.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Set up the adapter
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

        lt_gametype = findViewById(R.id.lt_gametype);

        lt_continue = findViewById(R.id.lt_continue);

        lt_bottomlayout = findViewById(R.id.lt_bottomlayout);

        txtWalletAmount = findViewById(R.id.txt_walletamount);

        toolbar  = findViewById(R.id.toolbar);
        txt_title = findViewById(R.id.txt_title);
    }

    /**
     * Runs once per row. The position argument is the row's index as a string and is parsed back
     * to detect the last row.
     */
    private void createdb(String session,  String amount,  String digit , String position) {

        String userPhoneNumber = retrieveMobileNumberFromSharedPreferences();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference usersRef = database.getReference("users");

        // Query to find the user with the given phone number in userdetails node
        Query query = usersRef.orderByChild("userdetails/mobileNumber").equalTo(userPhoneNumber);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    // push creates a new child with a unique key, so repeated bids on the same
                    // digit never overwrite each other.
                    DatabaseReference bidRef = userSnapshot.getRef().child("Bids").push();
                    DatabaseReference fundsReftotalamount = userSnapshot.getRef().child("funds");

                        // bid_status
                        bidRef.child("bid_status").setValue("pending");

                        // timestamp
                        String timestamp = TimestampUtil.getCurrentTimestampString();
                        // Each setValue is a separate write, so the fields land one by one rather
                        // than as a single atomic update.
                        bidRef.child("timestamp").setValue(timestamp);

                        // game_name
                        bidRef.child("game_name").setValue(game_name);

                        //game_company_name
                        bidRef.child("game_company_name").setValue(game_company_name);

                        //open_pana
                        bidRef.child("open_pana").setValue("N");

                        //close_pana
                        bidRef.child("close_pana").setValue("N");

                        //win_loose_flag
                        bidRef.child("win_loose_flag").setValue("pending");

                        //date
                        bidRef.child("date").setValue(timestamp);

                        //session - Starline has none, Jackpot takes it from the selected game type
                        if (game_company_name.equals("Starline")){
                            bidRef.child("session").setValue("N");
                        }
                        // A company other than Starline or Jackpot gets no session field at all.
                        if (game_company_name.equals("Jackpot")){
                            bidRef.child("session").setValue(session);
                        }

                        //main_aakda
                        bidRef.child("main_aakda").setValue(digit);

                        //sub_aakda
                        bidRef.child("sub_aakda").setValue(amount);

                        //amount
                        bidRef.child("amount").setValue(amount).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()){

                                    // The wallet is debited only after the amount field is
                                    // written, and a failed debit deletes this whole bid node
                                    // through bidRef.
                                    updatetotalamount(Integer.parseInt(amount), fundsReftotalamount, bidRef, Integer.parseInt(position) == rateItemList.size()-1);

                                    // Compared against the list's current size, so once cleardata
                                    // empties it, later completions see size minus one as -1 and
                                    // never match again.
                                    if (Integer.parseInt(position) == rateItemList.size()-1){
                                        cleardata();
                                    }

                                }
                                else {
                                    // If the amount write fails, no debit is attempted for this
                                    // row, but the fields written before it stay in the database.
                                    Toast.makeText(OddEven.this, "Try again. Something went wrong.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

        });

    }

    /**
     * Runs as soon as the last row's amount is written, before its debit transaction finishes, so
     * the screen resets even if that debit is later refused.
     */
    private void cleardata() {
        rateItemList.clear();
        rateAdapter.notifyDataSetChanged();

        total_amount = 0;
        txt_totalamount.setText("0");
    }

    public void updatetotalamount(int amountToDebit, DatabaseReference fundsRef, DatabaseReference bidRef, boolean last){
        DatabaseReference totalAmountRef = fundsRef.child("totalAmount");
        debitFunds(totalAmountRef, amountToDebit, bidRef, last);
    }

    private void debitFunds(DatabaseReference totalAmountRef, int amountToDebit, DatabaseReference bidRef, boolean last) {

        Log.w("amounttodebit", String.valueOf(amountToDebit));

        // Each bid debits in its own transaction. Example: with a balance of 100 and five rows of
        // 30, three commit (100, 70, 40, 10) and the last two abort and remove their bids.
        totalAmountRef.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                // Get the current value of totalAmount
                Integer currentAmount = mutableData.getValue(Integer.class);

                // No totalAmount, or less than the bid: nothing is debited
                if (currentAmount == null || currentAmount < amountToDebit) {
                    // Aborting leaves totalAmount unchanged and reports a not-committed result to
                    // onComplete below.
                    return Transaction.abort();
                } else {
                    // Debit the amount
                    currentAmount -= amountToDebit;
                    // Update the value with the debited amount
                    mutableData.setValue(currentAmount);
                }

                // Return a transaction success
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                // b is true only when the transaction committed. Any error also arrives as false
                // and is shown as insufficient balance.
                if (b) {
                    // The success dialog depends only on the last row's debit, so it does not
                    // appear if that debit aborts, even when earlier ones committed.
                    if (last) {
                        SuccessMaterialDialog();
                    }
                } else {
                    // The wallet was not debited, so the bid is taken back
                    bidRef.removeValue();
                    Toast.makeText(OddEven.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private String retrieveMobileNumberFromSharedPreferences() {
        // Get the SharedPreferences instance
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);

        // Retrieve the mobile number from SharedPreferences
        return sharedPreferences.getString("mobileNumber", null);
    }

    private void SuccessMaterialDialog() {

        Dialog dialog = DialogUtils.showCustomMaterialDialog(this, R.layout.custom_dialog_success);
        // If the dialog layout has no such button, the dialog stays open and the activity is not
        // finished.
        doneButton = dialog.findViewById(R.id.openDialogButton);

        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Finishing the activity returns the user to the previous screen once the bids
                    // have been placed.
                    finish();
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDeleteClick(int position) {
        // Shows the removed row's adapter position as a toast.
        Toast.makeText(this, String.valueOf(position), Toast.LENGTH_SHORT).show();
        // Recomputes from whatever rateItemList holds when this callback runs, so it relies on the
        // adapter having already removed the row from the shared list.
        total_amount = 0;
        try{
            if (rateItemList.size()==0){
                ViewUtils.hideView(lt_bottomlayout);
            }
            else {
                ViewUtils.showView(lt_bottomlayout);
            }
            for (int i=0; i<rateItemList.size();i++){
                total_amount = total_amount + Integer.parseInt(rateItemList.get(i).getAmount());
            }
            txt_totalamount.setText(String.valueOf(total_amount));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void retrivedatabyuser(){

        String userPhoneNumber = retrieveMobileNumberFromSharedPreferences();
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        Query query = databaseReference.child("users").orderByChild("userdetails/mobileNumber").equalTo(userPhoneNumber);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // This is a single read, so the balance shown is not refreshed by the debits made
                // later in debitFunds.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                        String name = userSnapshot.child("userdetails").child("name").getValue(String.class);

                        // get balance details
                        DataSnapshot fundsSnapshot = userSnapshot.child("funds");
                        try {

                            // When totalAmount is missing, getValue returns null, and unboxing it
                            // into an int throws. The catch then leaves the wallet text as it was.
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
            }
        });

    }
}
