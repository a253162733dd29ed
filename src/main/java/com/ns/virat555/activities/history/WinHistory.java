/*
 * Shows the signed-in user's winning bids in a list, for either one day or a chosen date range.
 * The activity reads the user's mobile number from shared preferences and finds matching records
 * under the database's users node. It then reads each match's Bids child and keeps only bids whose
 * win_loose_flag is true and whose timestamp day falls in the requested window. Both fetch methods
 * write into one list that the recycler view's adapter displays. onCreate finds the views and
 * builds the list before its first fetch, which uses today's date; the date fields and the button
 * then let the user run a range query.
 */
package com.ns.virat555.activities.history;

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

/**
 * Both fetch paths change bidHistoryList and notify the adapter only from database callbacks,
 * which Firebase delivers on the main thread, so the list and the adapter are touched from one
 * thread.
 */
public class WinHistory extends AppCompatActivity {


    Button btn_showbidhistory;
    TextInputEditText editTextFromDate, editTextToDate;
    private RecyclerView recyclerView;
    /**
     * Created in recyclerviewinit and handed to the adapter there, so it is null until that runs;
     * the fetch callbacks clear it at the start of each query and then append to it.
     */
    private List<BidHistoryItem> bidHistoryList;
    private BidHistoryAdapter bidHistoryAdapter;
    /**
     * Built on first use in showFromDatePicker and reused on later taps; toDatePicker follows the
     * same rule in showToDatePicker.
     */
    private MaterialDatePicker<Long> fromDatePicker;
    private MaterialDatePicker<Long> toDatePicker;
    Toolbar toolbar;
    DatabaseReference myRef;
    FirebaseDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The layout set here replaces the one above, so every findViewById below resolves against
        // activity_bid_history.
        setContentView(R.layout.activity_bid_history);
        // initcomponents must run before clicklistners, which attaches listeners to the fields it
        // fills; in the other order those fields are still null and the calls throw a
        // NullPointerException.
        initcomponents();
        clicklistners();

        // The list and adapter must exist before the first fetch below, whose callbacks clear and
        // fill bidHistoryList.
        recyclerviewinit();

        myRef = FirebaseDatabase.getInstance().getReference().child("games");

        // The string carries a time part, so fetchDataFromFirebase reduces it to a day with
        // TimestampUtil.extractDate before it compares days.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        fetchDataFromFirebase(currentDate,currentDate);

    }

    /**
     * Loads wins whose timestamp falls on the same day as startDate. The work is two nested
     * one-shot reads: the outer query finds user records whose userdetails/mobileNumber equals the
     * stored number, and for each match an inner read of its Bids child filters the bids and
     * appends rows. Both reads complete asynchronously, so the method returns before any row is
     * added.
     */
    private void fetchDataFromFirebase(String startDate, String endDate) {

        FirebaseDatabase.getInstance().getReference("users").orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared once per query, in the outer callback, so the bids of several matching
                // users accumulate in one list instead of replacing each other.
                bidHistoryList.clear();
                // The adapter hears of the emptied list before any row is bound from it
                bidHistoryAdapter.notifyDataSetChanged();
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {

                    // Each matching user gets its own read, and those callbacks may finish in any
                    // order, so rows from different users appear in the order the callbacks
                    // arrive.
                    DatabaseReference bidsRef = userSnapshot.getRef().child("Bids");


                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            for (DataSnapshot bidSnapshot : snapshot.getChildren()) {
                                try {

                                    String bidid = bidSnapshot.getKey();
                                    // A missing child gives a null value, so toString throws; the
                                    // catch below then skips this one bid and the loop moves on.
                                    // Every field read here must be present for a bid to appear.
                                    String amount = bidSnapshot.child("amount").getValue().toString();
                                    String bid_status = bidSnapshot.child("bid_status").getValue().toString();
                                    String close_pana = bidSnapshot.child("close_pana").getValue().toString();
                                    String date = bidSnapshot.child("date").getValue().toString();
                                    String game_company_name = bidSnapshot.child("game_company_name").getValue().toString();
                                    String game_name = bidSnapshot.child("game_name").getValue().toString();
                                    String main_aakda = bidSnapshot.child("main_aakda").getValue().toString();
                                    String session = bidSnapshot.child("session").getValue().toString();
                                    String open_pana = bidSnapshot.child("open_pana").getValue().toString();
                                    String sub_aakda = bidSnapshot.child("sub_aakda").getValue().toString();
                                    String timestamp = bidSnapshot.child("timestamp").getValue().toString();
                                    String win_loose_flag = bidSnapshot.child("win_loose_flag").getValue().toString();
                                    // Both the stored timestamp and startDate are reduced to a
                                    // day; a null from either skips the bid without adding a row.
                                    String dbdate= TimestampUtil.extractDate(timestamp);
                                    String startDay=TimestampUtil.extractDate(startDate);


                                    if (dbdate != null&&startDay!=null) {
                                        // Validate both dates; a parse failure skips this bid
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        dateFormat.parse(startDay);
                                        dateFormat.parse(dbdate);

                                        // Compare dates
                                        int startDateInt = TimestampUtil.convertDateToInt(startDay);
                                        int dbDateInt = TimestampUtil.convertDateToInt(dbdate);
                                        // Equal day keys keep the bid; any other day goes to the
                                        // else branch and is only logged.
                                        if (startDateInt ==dbDateInt) {

                                            // The flag is compared as text, so a stored boolean
                                            // true passes as well as the string true, because
                                            // Boolean.toString gives true.
                                            if(win_loose_flag.equals("true")) {
                                                bidHistoryList.add(new BidHistoryItem(amount, bid_status, close_pana, date, game_company_name, game_name,main_aakda, open_pana, session, sub_aakda, timestamp, win_loose_flag,bidid));

                                            }
                                        } else {
                                            System.out.println( " is less than ");
                                        }
                                    }


                                } catch (Exception e) {

                                    e.printStackTrace();

                                }


                            }




                            // Runs once per user, after all of that user's bids are checked, so
                            // the list redraws as each user's results arrive.
                            bidHistoryAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            // A failed inner read shows the error text; rows already added from
                            // other users' reads stay in the list.
                            Toast.makeText(com.ns.virat555.activities.history.WinHistory.this, error.toString(), Toast.LENGTH_LONG).show();

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Range version, called from the Show button: keeps wins whose timestamp day lies between
     * startDate and endDate. It uses the same two-step read as fetchDataFromFirebase, but it takes
     * its arguments already in yyyy-MM-dd form from convertDateFormat and does not pass them
     * through extractDate.
     */
    private void fetchDataFromFirebaseTo(String startDate, String endDate) {


        FirebaseDatabase.getInstance().getReference("users").orderByChild("userdetails/mobileNumber").equalTo(retrieveMobileNumberFromSharedPreferences()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // As in the single-day path, the list is emptied once per query and not once per
                // user.
                bidHistoryList.clear();
                bidHistoryAdapter.notifyDataSetChanged();

                for (DataSnapshot userSnapshot : snapshot.getChildren()) {

                    DatabaseReference bidsRef = userSnapshot.getRef().child("Bids");


                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            for (DataSnapshot bidSnapshot : snapshot.getChildren()) {
                                try {

                                    String bidid = bidSnapshot.getKey();
                                    String amount = bidSnapshot.child("amount").getValue().toString();
                                    String bid_status = bidSnapshot.child("bid_status").getValue().toString();
                                    String close_pana = bidSnapshot.child("close_pana").getValue().toString();
                                    String date = bidSnapshot.child("date").getValue().toString();
                                    String game_company_name = bidSnapshot.child("game_company_name").getValue().toString();
                                    String game_name = bidSnapshot.child("game_name").getValue().toString();
                                    String main_aakda = bidSnapshot.child("main_aakda").getValue().toString();
                                    String session = bidSnapshot.child("session").getValue().toString();
                                    String open_pana = bidSnapshot.child("open_pana").getValue().toString();
                                    String sub_aakda = bidSnapshot.child("sub_aakda").getValue().toString();
                                    String timestamp = bidSnapshot.child("timestamp").getValue().toString();
                                    String win_loose_flag = bidSnapshot.child("win_loose_flag").getValue().toString();

                                    String dbdate= TimestampUtil.extractDate(timestamp);





                                    int startDateInt=TimestampUtil.convertDateToInt(startDate);
                                    int dbDateInt=TimestampUtil.convertDateToInt(dbdate);
                                    int endDateInt=TimestampUtil.convertDateToInt(endDate);
                                    // Both ends are inclusive: choosing the same from and to day
                                    // keeps only that day's bids, and a from day later than the to
                                    // day leaves the list empty because no key can pass both
                                    // tests.
                                    if (dbDateInt >= startDateInt && dbDateInt <= endDateInt) {

                                        if(win_loose_flag.equals("true")) {
                                            bidHistoryList.add(new BidHistoryItem(amount, bid_status, close_pana, date, game_company_name, game_name,main_aakda, open_pana, session, sub_aakda, timestamp, win_loose_flag,bidid));

                                        }
                                    } else {
                                        System.out.println( dbdate+ " is not between " + startDate + " and " + endDate);
                                    }



                                } catch (Exception e) {

                                    e.printStackTrace();

                                }


                            }


                            // The adapter is told once per user, after that user's bids are
                            // checked.
                            bidHistoryAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            Toast.makeText(com.ns.virat555.activities.history.WinHistory.this, error.toString(), Toast.LENGTH_LONG).show();

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }


    /**
     * Creates the list and the adapter once; the fetch methods clear and refill this list object
     * and never reassign the field.
     */
    private void recyclerviewinit() {

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Initialize bidHistoryList and adapter
        bidHistoryList = new ArrayList<>();
        bidHistoryAdapter = new BidHistoryAdapter(bidHistoryList);
        recyclerView.setAdapter(bidHistoryAdapter);


    }

    /**
     * Wires the toolbar's back arrow, the two date fields and the show button; it reads fields set
     * in initcomponents, so it must run after that method.
     */
    private void clicklistners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping a date field opens its picker, which writes MM/dd/yyyy text back into the same
        // field.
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
                // Both strings are trimmed, so a field holding only spaces counts as empty in the
                // check below.
                String fromDate = editTextFromDate.getText().toString().trim();
                String toDate = editTextToDate.getText().toString().trim();

                // Nothing is fetched unless both fields have text, and the list then keeps its
                // previous rows.
                if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                    // Input formats:
                    String inputFormat = "MM/dd/yyyy"; // Input format in MM/DD/YYYY format
                    String outputFormat = "yyyy-MM-dd"; // Output format in YYYY-MM-DD format

                    // Converting from MM/DD/YYYY to YYYY-MM-DD
                    String startDate = convertDateFormat(fromDate, inputFormat, outputFormat);
                    // For example, month 3 and day 9, entered as 03/09/yyyy, become yyyy-03-09;
                    // text that does not parse becomes null and is passed on as it is.
                    String endDate = convertDateFormat(toDate, inputFormat, outputFormat);
                    fetchDataFromFirebaseTo(startDate, endDate);
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter both start and end dates", Toast.LENGTH_SHORT).show();
                }
            }
        });





    }

    /**
     * Parses a date string with one pattern and prints it with another, using the device's default
     * locale for both. Parsing is lenient by default, so an out-of-range month such as 13 rolls
     * into the next year instead of failing. After a ParseException it prints the stack trace and
     * returns null.
     */
    public static String convertDateFormat(String inputDate, String inputFormat, String outputFormat) {
        try {
            // Parse the input date string into a Date object using the input format
            SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
            Date date = inputDateFormat.parse(inputDate);

            // Format the Date object into the output date string using the output format
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, Locale.getDefault());
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Fills the fields that clicklistners reads; every id is looked up in the layout set last in
     * onCreate.
     */
    private void initcomponents() {
        editTextFromDate = findViewById(R.id.editTextFromDate);
        editTextToDate = findViewById(R.id.editTextToDate);
        btn_showbidhistory = findViewById(R.id.btn_showbidehistory);
        toolbar = findViewById(R.id.toolbar);



    }

    /**
     * Shows the From picker, building it on the first call and reusing it afterwards. A confirmed
     * pick is written into editTextFromDate as MM/dd/yyyy, the input pattern the Show button
     * converts from.
     */
    public void showFromDatePicker(View view) {
        if (fromDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select From Date");
            fromDatePicker = builder.build();
        }

        fromDatePicker.addOnPositiveButtonClickListener(selection -> {
            // Handle selected date
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // The picker gives midnight UTC of the picked day
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Formatting in UTC keeps the picked day: midnight UTC formatted in a zone west of
            // UTC, such as UTC-5, would read 19:00 on the previous day.
            String formattedDate = dateFormat.format(new Date(selection));
            editTextFromDate.setText(formattedDate);

        });


        // The picker's toString is used as the fragment tag.
        fromDatePicker.show(getSupportFragmentManager(), fromDatePicker.toString());
    }

    /**
     * Works like showFromDatePicker, but for the To field and toDatePicker.
     */
    public void showToDatePicker(View view) {
        if (toDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select To Date");
            toDatePicker = builder.build();
        }

        toDatePicker.addOnPositiveButtonClickListener(selection -> {
            // Handle selected date
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // UTC is used here for the same reason as in the From picker, so both fields name the
            // days the user tapped.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextToDate.setText(formattedDate);
        });


        toDatePicker.show(getSupportFragmentManager(), toDatePicker.toString());
    }

    /**
     * Reads the number saved under mobileNumber in the private virat555 preferences and returns
     * null when nothing was saved there. Both fetch methods match user records against this value.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null);

    }


}
