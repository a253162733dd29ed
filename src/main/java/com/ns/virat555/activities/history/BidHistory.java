/*
 * Shows the bids of the user whose mobile number is saved in the virat555 preferences, in a
 * RecyclerView. On launch it loads the current day's bids; the two date fields, filled from
 * Material date pickers, and the button load bids within an inclusive day range. Either load finds
 * users by userdetails/mobileNumber, reads each one's Bids node once, turns each bid into a
 * BidHistoryItem of strings, filters by day, and appends to the one list the adapter was built on.
 * Views must be bound before listeners are set, and the adapter built before any fetch.
 */
package com.ns.virat555.activities.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.BidHistoryAdapter;
import com.ns.virat555.models.BidHistoryItem;
import com.ns.virat555.utils.TimestampUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BidHistory extends AppCompatActivity {



    /**
     * Hold text in MM/dd/yyyy, written by the picker listeners and read by the show button.
     */
    TextInputEditText editTextFromDate, editTextToDate ;
    Button btn_showbidhistory;
    Toolbar toolbar;
    FirebaseDatabase database ;
    DatabaseReference myRef ;



    private RecyclerView recyclerView;
    private BidHistoryAdapter bidHistoryAdapter;
    private List<BidHistoryItem> bidHistoryList;

    /**
     * Built on first use and kept, so later taps reopen the same picker instance.
     */
    private MaterialDatePicker<Long> fromDatePicker;
    private MaterialDatePicker<Long> toDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stock action bar is hidden; the layout's own toolbar supplies the back navigation
        // set in clicklistners.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_bid_history);

        // initcomponents binds the views that clicklistners dereferences, and recyclerviewinit
        // creates the list and adapter that the fetch callbacks use, so this order must hold.
        initcomponents();
        clicklistners();
        recyclerviewinit();

        myRef = FirebaseDatabase.getInstance().getReference().child("games");



        // Get the current date and time (yyyy-MM-dd HH:mm:ss)
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The time part stays in this string; fetchDataFromFirebase reduces it with
        // TimestampUtil.extractDate and compares that against each bid's reduced timestamp.
        String currentDate = dateFormat.format(new Date());

        // Fetch data from Firebase for today's date
        fetchDataFromFirebase(currentDate,currentDate);

    }

    /**
     * Loads only bids whose timestamp reduces to the same day as startDate, for every user whose
     * stored mobile number equals the saved one.
     */
    private void fetchDataFromFirebase(String startDate , String endDate) {
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("users");
        // orderByChild with equalTo returns every user whose userdetails/mobileNumber equals the
        // saved value, so more than one match is read in turn.
        userRef.orderByChild("userdetails/mobileNumber")
                .equalTo(retrieveMobileNumberFromSharedPreferences())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot userSnapshot) {
                        bidHistoryList.clear();
                        // The adapter hears of the emptied list before any row is bound from it
                        bidHistoryAdapter.notifyDataSetChanged();

                        // Each matching user gets its own one-time read of Bids; those callbacks
                        // arrive separately, and each one appends to the shared list and refreshes
                        // the adapter.
                        for (DataSnapshot userData : userSnapshot.getChildren()) {
                            DatabaseReference bidsRef = userData.getRef().child("Bids");

                            bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        try {
                                            String bidid= snapshot.getKey();
                                            // getValue returns null for a missing child, so
                                            // toString throws; the catch below then drops that
                                            // bid, meaning a bid lacking any of these twelve
                                            // fields is never shown.
                                            String amount = snapshot.child("amount").getValue().toString();
                                            String bid_status = snapshot.child("bid_status").getValue().toString();
                                            String close_pana = snapshot.child("close_pana").getValue().toString();
                                            String date = snapshot.child("date").getValue().toString();
                                            String game_company_name = snapshot.child("game_company_name").getValue().toString();
                                            String game_name = snapshot.child("game_name").getValue().toString();
                                            String main_aakda = snapshot.child("main_aakda").getValue().toString();
                                            String session = snapshot.child("session").getValue().toString();
                                            String open_pana = snapshot.child("open_pana").getValue().toString();
                                            String sub_aakda = snapshot.child("sub_aakda").getValue().toString();
                                            String timestamp = snapshot.child("timestamp").getValue().toString();
                                            String win_loose_flag = snapshot.child("win_loose_flag").getValue().toString();

                                            String dbdate  = TimestampUtil.extractDate(timestamp);
                                            String startDay  = TimestampUtil.extractDate(startDate);

                                            // If either extracted value is null the bid is skipped
                                            // with no log.
                                            if(dbdate!= null && startDay!= null) {
                                                // Parsing validates both dates; a ParseException skips this bid
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                                dateFormat.parse(startDay);
                                                dateFormat.parse(dbdate);

                                                int startDateInt = TimestampUtil.convertDateToInt(startDay);
                                                int dbDateInt = TimestampUtil.convertDateToInt(dbdate);

                                                // Only an exact day match is kept; a bid from any
                                                // other day, earlier or later, goes to the else
                                                // branch.
                                                if (startDateInt == dbDateInt) {

                                                    // All thirteen arguments are Strings, so a swapped
                                                    // pair still compiles; keep this order in line with
                                                    // the BidHistoryItem constructor, noting open_pana
                                                    // is passed before session here, unlike the read
                                                    // order above.
                                                    BidHistoryItem item = new BidHistoryItem(amount, bid_status, close_pana, date, game_company_name, game_name, main_aakda, open_pana, session, sub_aakda, timestamp, win_loose_flag,bidid);

                                                    bidHistoryList.add(item);
                                                }
                                                else
                                                {
                                                    System.out.println(" is less than ");
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    // Runs once per user after all of that user's bids are
                                    // checked, including when none matched.
                                    bidHistoryAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    // A failed Bids read shows the error text; rows from other
                                    // users still appear.
                                    Toast.makeText(BidHistory.this, databaseError.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    // A failed user lookup leaves the list untouched and shows nothing.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

    }

    /**
     * Loads bids whose day falls between startDate and endDate, both in yyyy-MM-dd from the button
     * handler. Apart from the filter it follows the same path as fetchDataFromFirebase.
     */
    private void fetchDataFromFirebaseTo(String startDate, String endDate) {
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("users");
        userRef.orderByChild("userdetails/mobileNumber")
                .equalTo(retrieveMobileNumberFromSharedPreferences())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot userSnapshot) {
                        // Clearing and notifying at once removes earlier results before the new
                        // ones arrive, since the per-user reads finish later.
                        bidHistoryList.clear();
                        bidHistoryAdapter.notifyDataSetChanged();

                        for (DataSnapshot userData : userSnapshot.getChildren()) {
                            DatabaseReference bidsRef = userData.getRef().child("Bids");

                            bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        try {
                                            String bidid = snapshot.getKey();
                                            String amount = snapshot.child("amount").getValue().toString();
                                            String bid_status = snapshot.child("bid_status").getValue().toString();
                                            String close_pana = snapshot.child("close_pana").getValue().toString();
                                            String date = snapshot.child("date").getValue().toString();
                                            String game_company_name = snapshot.child("game_company_name").getValue().toString();
                                            String game_name = snapshot.child("game_name").getValue().toString();
                                            String main_aakda = snapshot.child("main_aakda").getValue().toString();
                                            String session = snapshot.child("session").getValue().toString();
                                            String open_pana = snapshot.child("open_pana").getValue().toString();
                                            String sub_aakda = snapshot.child("sub_aakda").getValue().toString();
                                            String timestamp = snapshot.child("timestamp").getValue().toString();
                                            String win_loose_flag = snapshot.child("win_loose_flag").getValue().toString();

                                            // Unlike the same-day path, nothing checks these
                                            // values for null or parses them first; whatever
                                            // convertDateToInt does with them decides the
                                            // comparison, and any exception it throws drops only
                                            // this bid.
                                            String dbdate = TimestampUtil.extractDate(timestamp);
                                            int startDateInt = TimestampUtil.convertDateToInt(startDate);
                                            int dbDateInt =  TimestampUtil.convertDateToInt(dbdate);
                                            int endDateInt =  TimestampUtil.convertDateToInt(endDate);

                                            // Check if the dbDate is between startDate and endDate
                                            if (dbDateInt >= startDateInt && dbDateInt <= endDateInt) {
                                                // Date is between the range, process the data
                                                BidHistoryItem item = new BidHistoryItem(amount, bid_status, close_pana,
                                                        date, game_company_name, game_name, main_aakda, open_pana,
                                                        session, sub_aakda, timestamp, win_loose_flag, bidid);
                                                // Rows join in the order users and bids are
                                                // returned; no sort is applied.
                                                bidHistoryList.add(item);
                                            } else {
                                                // Date is not within the range
                                                System.out.println(dbdate + " is not between " + startDate + " and " + endDate);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    bidHistoryAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    Toast.makeText(BidHistory.this, databaseError.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }


    private void recyclerviewinit() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // This is the single list instance both fetch paths clear and refill; it is never
        // replaced, so the adapter keeps working on the same object.
        bidHistoryList = new ArrayList<>();
        bidHistoryAdapter = new BidHistoryAdapter(bidHistoryList);
        recyclerView.setAdapter(bidHistoryAdapter);
    }

    private void clicklistners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editTextFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker(v);
            }
        });

        editTextToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker(v);
            }
        });

        btn_showbidhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops surrounding spaces; empty means no date has been picked yet.
                String fromDate = editTextFromDate.getText().toString().trim();
                String toDate = editTextToDate.getText().toString().trim();

                // Check if fromDate or toDate is empty
                if (TextUtils.isEmpty(fromDate) || TextUtils.isEmpty(toDate)) {
                    // Show a toast message indicating that both dates should be entered
                    Toast.makeText(getApplicationContext(), "Please enter both start and end dates", Toast.LENGTH_SHORT).show();
                } else {
                    // inputFormat must match what the picker listeners write, and outputFormat the
                    // yyyy-MM-dd form the range filter is given.
                    String inputFormat = "MM/dd/yyyy";
                    String outputFormat = "yyyy-MM-dd";

                    String startDate = convertDateFormat(fromDate, inputFormat, outputFormat);
                    // Either result is null when its text does not parse; the fetch is still
                    // called with it.
                    String endDate = convertDateFormat(toDate, inputFormat, outputFormat);

                    // Fetch data from Firebase based on the provided dates
                    fetchDataFromFirebaseTo(startDate, endDate);
                }
            }
        });
    }

    /**
     * Parses inputDate with inputFormat and reformats it with outputFormat, returning null on
     * ParseException. SimpleDateFormat is lenient by default, so a month of 13 rolls into January
     * of the following year instead of failing.
     */
    public static String convertDateFormat(String inputDate, String inputFormat, String outputFormat) {
        try {
            // Parse the input date string to a Date object using the input format
            SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
            Date date = inputDateFormat.parse(inputDate);

            // Convert the Date object to a formatted string in the desired output format
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, Locale.getDefault());
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null; // Return null if parsing fails
        }
    }

    private void initcomponents() {

        editTextFromDate = findViewById(R.id.editTextFromDate);
        editTextToDate = findViewById(R.id.editTextToDate);
        btn_showbidhistory = findViewById(R.id.btn_showbidehistory);
        toolbar = findViewById(R.id.toolbar);
    }

    //functions to open Datepicker
    public void showFromDatePicker(View view) {
        // The picker is created once; later calls reopen the saved instance.
        if (fromDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select From Date");
            fromDatePicker = builder.build();
        }
        // selection is milliseconds since the epoch for the chosen day.
        fromDatePicker.addOnPositiveButtonClickListener(selection -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // The picker gives midnight UTC of the picked day
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextFromDate.setText(formattedDate);
        });
        // The picker's toString serves as the fragment tag.
        fromDatePicker.show(getSupportFragmentManager(), fromDatePicker.toString());
    }

    public void showToDatePicker(View view) {
        if (toDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select To Date");
            toDatePicker = builder.build();
        }
        toDatePicker.addOnPositiveButtonClickListener(selection -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // Formatting in the device zone could show the day before the one picked in zones west
            // of UTC; UTC keeps the picked day.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextToDate.setText(formattedDate);
        });
        toDatePicker.show(getSupportFragmentManager(), toDatePicker.toString());
    }

    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        // Returns null when nothing was saved under mobileNumber; this value is what both fetches
        // match users against.
        return sharedPreferences.getString("mobileNumber", null);
    }

}
