/*
 * Builds an admin summary of bids and fund movements read from the Firebase Realtime Database
 * under "users". On start it counts today's bids across every user, and it sums deposits and
 * withdrawals using the current date-time as both bounds. The show button then rereads two things
 * over an inclusive day range picked with two Material date pickers: the bids of users whose
 * mobile number equals the one stored in shared preferences, and the funds of all users. Each
 * fetch reads the users node once and then opens one single-read listener per user. Every such
 * callback adds into shared int fields and rewrites the summary text views with the running
 * totals. Bid rows go into one list that backs the RecyclerView adapter, so the adapter must exist
 * before any fetch starts.
 */
package com.ns.virat555.activities.admin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.activities.database.MySharedPreferences;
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
 * Activity state is held in plain fields. The anonymous Firebase listeners below reach back into
 * these fields and views through AdminBids.this, so all of them share one set of totals.
 */
public class AdminBids extends AppCompatActivity {
    TextInputEditText editTextFromDate, editTextToDate;
    /**
     * Built on the first tap of its field and then reused each time the picker is opened again.
     */
    private MaterialDatePicker<Long> fromDatePicker;
    private MaterialDatePicker<Long> toDatePicker;
    Button btn_showbidhistory;
    Toolbar toolbar;
    Button btn_exporttoexcelshare;
    FirebaseDatabase database;
    DatabaseReference myRef;
    TextView txt_win_loose_pending, txt_win_loose_pending_amount,
            txt_all_deposits,
            txt_all_withdrawal;
    /**
     * Running totals shared by every per-user callback. The bid counters start at zero when the
     * activity is created, and only fetchDataFromFirebaseTo zeroes them again. The fund totals are
     * zeroed by fetchDataFromFirebasefunds.
     */
    int win = 0, loose = 0, pending = 0, win_amount = 0,
            loose_amount = 0, pending_amount = 0, total_deposit = 0, total_withdrawal = 0, bids_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_bids);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initcomponents();//this method intializes the components
        // Runs after initcomponents because it sets listeners on the toolbar, the date fields and
        // the button, which are null until findViewById has filled them.
        clicklistners();//this method intializes all clicklistners
        // Must run before the fetches below, because their callbacks clear and fill bidHistoryList
        // and notify bidHistoryAdapter, and both are null until this call.
        recyclerviewinit();

        myRef = FirebaseDatabase.getInstance().getReference().child("games");
        // The time of day is included. The bid fetch passes this string through extractDate before
        // comparing, while the funds fetch hands the whole string to convertDateToInt.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());

        // Both bounds are the same instant, and the single-day bid fetch reads only startDate, so
        // endDate has no effect there.
        fetchDataFromFirebase(currentDate, currentDate);
        fetchDataFromFirebasefunds(currentDate, currentDate);
    }

    /**
     * Lists and counts every bid, across all users, whose timestamp falls on the same day as
     * startDate; endDate is never read. It is called only from onCreate, while the counters still
     * hold their initial zeros, so it clears the list but leaves the counters as they are.
     */
    private void fetchDataFromFirebase(String startDate, String endDate) {
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");

        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                bidHistoryList.clear();
                // The adapter hears of the emptied list before any row is bound from it
                bidHistoryAdapter.notifyDataSetChanged();
                // Each user gets its own single-read listener on its Bids child. These callbacks
                // arrive one per user in an order this code does not fix, and each adds into the
                // same shared counters.
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    DatabaseReference bidsRef = userSnapshot.getRef().child("Bids");
                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot bidsSnapshot) {
                            // Declared once outside the loop and overwritten for each bid. A value
                            // from an earlier bid is never read, because every field is assigned
                            // before use.
                            String amount, bid_status, close_pana, date
                                    , game_company_name, game_name, main_aakda, session, open_pana, sub_aakda
                                    , timestamp, win_loose_flag, bidid;
//filtering with dates
                            for (DataSnapshot bidSnapshot : bidsSnapshot.getChildren()) {

                                try {
                                    bidid = bidSnapshot.getKey();
                                    // getValue() returns null when a child is missing, so
                                    // toString() throws and the catch below moves on to the next
                                    // bid. A bid therefore needs all twelve fields present before
                                    // it is counted or listed.
                                    amount = bidSnapshot.child("amount").getValue().toString();
                                    bid_status = bidSnapshot.child("bid_status").getValue().toString();
                                    close_pana = bidSnapshot.child("close_pana").getValue().toString();
                                    date = bidSnapshot.child("date").getValue().toString();
                                    game_company_name = bidSnapshot.child("game_company_name").getValue().toString();
                                    game_name = bidSnapshot.child("game_name").getValue().toString();
                                    main_aakda = bidSnapshot.child("main_aakda").getValue().toString();
                                    session = bidSnapshot.child("session").getValue().toString();
                                    open_pana = bidSnapshot.child("open_pana").getValue().toString();
                                    sub_aakda = bidSnapshot.child("sub_aakda").getValue().toString();
                                    timestamp = bidSnapshot.child("timestamp").getValue().toString();
                                    win_loose_flag = bidSnapshot.child("win_loose_flag").getValue().toString();

                                    // The stored timestamp and startDate pass through the same
                                    // extractDate call, so they are compared on equal terms. A
                                    // null from either side drops the bid silently, without
                                    // counting, listing or logging it.
                                    String dbdate = TimestampUtil.extractDate(timestamp);
                                    String dbfromdate = TimestampUtil.extractDate(startDate);
                                    if (dbdate != null && dbfromdate != null) {
                                        int startDateInt = TimestampUtil.convertDateToInt(dbfromdate);
                                        int dbDateInt = TimestampUtil.convertDateToInt(dbdate);
                                        // This is an exact single-day match, unlike the inclusive
                                        // range test the other two fetches use.
                                        if (startDateInt == dbDateInt) {

                                            // Flags are compared as exact strings. A bid whose
                                            // flag is none of pending, true or false is still
                                            // listed below, but it adds to no counter.
                                            if (win_loose_flag.equals("pending")) {
                                                bids_count++;
                                                pending++;
                                                // Integer.parseInt throws on an amount that is not a
                                                // whole number, such as one with a decimal point.
                                                // That sends the bid to the catch after bids_count
                                                // and pending have already been raised.
                                                pending_amount = pending_amount + Integer.parseInt(amount);
                                            }

                                            // A win adds the stake times the rate stored for its
                                            // game name, which is read again from
                                            // MySharedPreferences for each bid. For example, an
                                            // amount of 10 with a stored rate of 9 adds 90. A game
                                            // name that matches none of the seven branches still
                                            // counts as a win but adds nothing to win_amount.
                                            if (win_loose_flag.equals("true")) {
                                                if (game_name.equals("Single Digit")) {
                                                    String singleankValuePercentage = MySharedPreferences.getSingleank(AdminBids.this.getApplicationContext());
                                                    // The product and the sum are int, so a total past
                                                    // Integer.MAX_VALUE wraps around to a negative
                                                    // number.
                                                    win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(singleankValuePercentage));
                                                }
                                                if (game_name.equals("Jodi")) {
                                                    String JodiValuePercentage = MySharedPreferences.getjodi(AdminBids.this.getApplicationContext());
                                                    win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(JodiValuePercentage));
                                                }
                                                if (game_name.equals("Single Pana")) {
                                                    String singlePanaValuePercentage = MySharedPreferences.getSinglePana(AdminBids.this.getApplicationContext());
                                                    win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(singlePanaValuePercentage));
                                                }
                                                if (game_name.equals("Double Pana")) {
                                                    String DoublePanaValuePercentage = MySharedPreferences.getDoublePana(AdminBids.this.getApplicationContext());
                                                    win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(DoublePanaValuePercentage));
                                                }
                                                if (game_name.equals("Tripple Pana")) {
                                                    String TripplePanaValuePercentage = MySharedPreferences.getTripplePana(AdminBids.this.getApplicationContext());
                                                    win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(TripplePanaValuePercentage));
                                                }
                                                if (game_name.equals("Half Sangam")) {
                                                    String HalfSangamPanaValuePercentage = MySharedPreferences.getHalfSangam(AdminBids.this.getApplicationContext());
                                                    win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(HalfSangamPanaValuePercentage));
                                                }
                                                if (game_name.equals("Full Sangam")) {
                                                    String FullSangamPanaValuePercentage = MySharedPreferences.getFullSangam(AdminBids.this.getApplicationContext());
                                                    win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(FullSangamPanaValuePercentage));
                                                }
                                                // These increments come after the payout branches. A
                                                // stored rate that fails to parse throws first, so
                                                // that bid raises neither the count nor the win
                                                // tally.
                                                bids_count++;
                                                win++;
                                            }
                                            if (win_loose_flag.equals("false")) {
                                                bids_count++;
                                                loose++;
                                                // A loss adds the plain stake, with no rate applied,
                                                // unlike a win.
                                                loose_amount = loose_amount + Integer.parseInt(amount);
                                            }
                                            // Create a new BidHistoryItem object and add it to the list
                                            BidHistoryItem bidItem = new BidHistoryItem(amount, bid_status, close_pana, date
                                                    , game_company_name, game_name, main_aakda, open_pana, session, sub_aakda,
                                                    timestamp, win_loose_flag, bidid);
                                            // Only bids on the matching day reach the list, and
                                            // the adapter learns of them at the notify call after
                                            // the loop.
                                            bidHistoryList.add(bidItem);

                                        } else {
                                            System.out.println(" is less than ");
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                            // Every user's callback rewrites these lines with the running totals,
                            // so they show the full figures only once the last user's bids have
                            // arrived.
                            txt_win_loose_pending_amount.setText("Win :- " + String.valueOf(win_amount) + " ₹" + " Loose :- " + String.valueOf(loose_amount) + " ₹" + " Pending :- " + String.valueOf(pending_amount) + " ₹");
                            txt_win_loose_pending.setText("Bids :- " + String.valueOf(bids_count) + " Win :- " + String.valueOf(win) + " Loose:- " + String.valueOf(loose) + " Pending:- " + String.valueOf(pending));
                            // The adapter is notified once per user, after that user's bids have
                            // been appended.
                            bidHistoryAdapter.notifyDataSetChanged(); // Notify the adapter of the new data

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            // A failed read of one user's bids shows a toast, while the other
                            // users' reads carry on and still add their totals.
                            Toast.makeText(AdminBids.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            // A failed read of the users node itself does nothing, so the list and summary lines
            // keep whatever they showed before.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

    }

    /**
     * Lists and counts bids whose day lies in the inclusive range from startDate to endDate. Both
     * bounds arrive as yyyy-MM-dd text from the show button. Only users whose
     * userdetails/mobileNumber equals the number saved in shared preferences are read.
     */
    private void fetchDataFromFirebaseTo(String startDate, String endDate) {
        // orderByChild together with equalTo makes the database return only those user nodes whose
        // nested mobileNumber equals the stored value, instead of the whole users node.
        Query usersRef = FirebaseDatabase.getInstance()
                .getReference("users")
                .orderByChild("userdetails/mobileNumber")
                .equalTo(retrieveMobileNumberFromSharedPreferences());

        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                bidHistoryList.clear();
                bidHistoryAdapter.notifyDataSetChanged();
                // The counters are zeroed once here, before any per-user read starts, so each
                // press of the show button starts from zero rather than adding to the earlier
                // figures.
                bids_count = 0;
                win = 0;
                loose = 0;
                pending = 0;
                win_amount = 0;
                loose_amount = 0;
                pending_amount = 0;

                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    DatabaseReference bidsRef = userSnapshot.getRef().child("Bids");

                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot bidsSnapshot) {
                            // Locals are declared fresh for each bid here. A missing child still
                            // throws in toString() and skips the bid, the same as in the
                            // single-day fetch.
                            for (DataSnapshot bidSnapshot : bidsSnapshot.getChildren()) {
                                try {
                                    // Extract bid data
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

                                    // Extract date from timestamp
                                    String dbdate = TimestampUtil.extractDate(timestamp);

                                    // The range bounds carry no time of day, so they go straight
                                    // to convertDateToInt, while the stored timestamp is reduced
                                    // first through extractDate. The range test relies on
                                    // convertDateToInt giving later days larger numbers.
                                    int startDateInt = TimestampUtil.convertDateToInt(startDate);
                                    int dbDateInt = TimestampUtil.convertDateToInt(dbdate);
                                    int endDateInt = TimestampUtil.convertDateToInt(endDate);

                                    // Both ends are inclusive: when startDate equals endDate, bids
                                    // from that one day pass.
                                    if (dbDateInt >= startDateInt && dbDateInt <= endDateInt) {
                                        // dbdate is between startDate and endDate (inclusive)


                                        if (win_loose_flag.equals("pending")) {
                                            bids_count++;

                                            pending++;

                                            pending_amount = pending_amount + Integer.parseInt(amount);

                                        }

                                        // Uses the same payout rule as the single-day fetch: the
                                        // stake times the rate stored for the game name, with int
                                        // arithmetic.
                                        if (win_loose_flag.equals("true")) {

                                            if (game_name.equals("Single Digit")) {
                                                String singleankValuePercentage = MySharedPreferences.getSingleank(AdminBids.this.getApplicationContext());

                                                win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(singleankValuePercentage));

                                            }

                                            if (game_name.equals("Jodi")) {
                                                String JodiValuePercentage = MySharedPreferences.getjodi(AdminBids.this.getApplicationContext());

                                                win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(JodiValuePercentage));

                                            }

                                            if (game_name.equals("Single Pana")) {
                                                String singlePanaValuePercentage = MySharedPreferences.getSinglePana(AdminBids.this.getApplicationContext());

                                                win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(singlePanaValuePercentage));

                                            }

                                            if (game_name.equals("Double Pana")) {
                                                String DoublePanaValuePercentage = MySharedPreferences.getDoublePana(AdminBids.this.getApplicationContext());

                                                win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(DoublePanaValuePercentage));

                                            }

                                            if (game_name.equals("Tripple Pana")) {
                                                String TripplePanaValuePercentage = MySharedPreferences.getTripplePana(AdminBids.this.getApplicationContext());

                                                win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(TripplePanaValuePercentage));

                                            }

                                            if (game_name.equals("Half Sangam")) {
                                                String HalfSangamPanaValuePercentage = MySharedPreferences.getHalfSangam(AdminBids.this.getApplicationContext());

                                                win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(HalfSangamPanaValuePercentage));

                                            }

                                            if (game_name.equals("Full Sangam")) {
                                                String FullSangamPanaValuePercentage = MySharedPreferences.getFullSangam(AdminBids.this.getApplicationContext());

                                                win_amount = win_amount + (Integer.parseInt(amount) * Integer.parseInt(FullSangamPanaValuePercentage));

                                            }
                                            bids_count++;
                                            win++;
                                        }
                                        if (win_loose_flag.equals("false")) {
                                            bids_count++;
                                            loose++;
                                            // A loss again adds only the stake.
                                            loose_amount = loose_amount + Integer.parseInt(amount);
                                        }

                                        // Create BidHistoryItem object and add to the list
                                        BidHistoryItem bidItem = new BidHistoryItem(amount, bid_status, close_pana, date, game_company_name, game_name, main_aakda, open_pana, session, sub_aakda,
                                                timestamp, win_loose_flag, bidid);
                                        // Bids outside the range are only logged to standard
                                        // output and never reach the list.
                                        bidHistoryList.add(bidItem);
                                    } else {
                                        System.out.println(dbdate + " is not between " + startDate + " and " + endDate);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Rewritten after each user's bids with the running totals. When the
                            // query matches one user, a single callback writes the final figures.
                            txt_win_loose_pending_amount.setText("Win :- " + String.valueOf(win_amount) + " ₹" + " Loose :- " + String.valueOf(loose_amount) + " ₹" + " Pending :- " + String.valueOf(pending_amount) + " ₹");
                            txt_win_loose_pending.setText("Bids :- " + String.valueOf(bids_count) + " Win :- " + String.valueOf(win) + " Loose:- " + String.valueOf(loose) + " Pending:- " + String.valueOf(pending));
                            bidHistoryAdapter.notifyDataSetChanged(); // Notify the adapter of the new data

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            // Handle onCancelled
                            Toast.makeText(AdminBids.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            // A failed query is ignored. The list and counters have not been cleared yet at that
            // point, so the earlier results stay on screen.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Sums successful deposits and withdrawals, across all users, whose day lies between startDate
     * and endDate inclusive. It is called from onCreate and again from the show button. Unlike the
     * bid fetch behind that button, it is not narrowed to the stored mobile number.
     */
    private void fetchDataFromFirebasefunds(String startDate, String endDate) {
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("users");

        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Fund totals are reset once per call, before the per-user reads begin. Each
                // nested callback then adds its user's amounts. The bid list and count belong to
                // the bid fetch running beside this one.
                total_deposit = 0;
                total_withdrawal = 0;
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {


                    // Each user triggers two independent reads, one of addfunds and one of
                    // withdrawalfunds. Each read has its own callback and adds into its own total
                    // field.
                    DatabaseReference fundsRef = userSnapshot.getRef().child("funds");


                    fundsRef.child("addfunds").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot fundsSnapshot) {
                            String amount, status, timestamp;

                            for (DataSnapshot fundSnapshot : fundsSnapshot.getChildren()) {

                                try {
                                    // An entry missing amount, status or timestamp throws here and
                                    // is passed over, and the rest of that user's entries are
                                    // still read.
                                    amount = fundSnapshot.child("amount").getValue().toString();
                                    status = fundSnapshot.child("status").getValue().toString();
                                    timestamp = fundSnapshot.child("timestamp").getValue().toString();
                                    String dbdate = TimestampUtil.extractDate(timestamp);
                                    // startDate is null when convertDateFormat could not parse the
                                    // typed text, and in that case the call adds nothing to either
                                    // total.
                                    if (dbdate != null && startDate != null) {
                                        // Convert all the date strings to integers

                                        int startDateInt = TimestampUtil.convertDateToInt(startDate);
                                        int dbDateInt = TimestampUtil.convertDateToInt(dbdate);
                                        int endDateInt = TimestampUtil.convertDateToInt(endDate);

                                        if (dbDateInt >= startDateInt && dbDateInt <= endDateInt) {
                                            // dbdate is between startDate and endDate (inclusive)
                                            if (status.equals("success")) {

                                                // Only entries whose status is exactly "success" add
                                                // to the total. Entries in range with any other
                                                // status are read and skipped. A non-integer amount
                                                // throws and is passed over.
                                                total_deposit = total_deposit + Integer.parseInt(amount);
                                            }
                                        } else {
                                            System.out.println(dbdate + " is not between " + startDate + " and " + endDate);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                            // Each user's deposit callback rewrites this line with the running
                            // total. Unlike the bid lines, it carries no currency sign.
                            txt_all_deposits.setText("Deposit :- " + String.valueOf(total_deposit));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            Toast.makeText(AdminBids.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    });

                    // This mirrors the deposit read for the withdrawalfunds child, with the same
                    // range and status rules, and adds into total_withdrawal instead.
                    fundsRef.child("withdrawalfunds").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot fundsSnapshot) {
                            String amount, status, timestamp;

                            for (DataSnapshot fundSnapshot : fundsSnapshot.getChildren()) {

                                try {
                                    amount = fundSnapshot.child("amount").getValue().toString();
                                    status = fundSnapshot.child("status").getValue().toString();
                                    timestamp = fundSnapshot.child("timestamp").getValue().toString();
                                    String dbdate = TimestampUtil.extractDate(timestamp);
                                    if (dbdate != null && startDate != null) {
                                        // Convert all the date strings to integers

                                        int startDateInt = TimestampUtil.convertDateToInt(startDate);
                                        int dbDateInt = TimestampUtil.convertDateToInt(dbdate);
                                        int endDateInt = TimestampUtil.convertDateToInt(endDate);

                                        if (dbDateInt >= startDateInt && dbDateInt <= endDateInt) {
                                            // dbdate is between startDate and endDate (inclusive)
                                            if (status.equals("success")) {
                                                // Int sum, the same as the deposit total, so a very
                                                // large sum wraps around to a negative number.
                                                total_withdrawal = total_withdrawal + Integer.parseInt(amount);
                                            }
                                        } else {
                                            System.out.println(dbdate + " is not between " + startDate + " and " + endDate);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Rewritten after each user's withdrawals with the running total.
                            txt_all_withdrawal.setText("Withdrawal :- " + String.valueOf(total_withdrawal));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            // A failed withdrawal read for one user shows a toast and leaves the
                            // other users' reads running.
                            Toast.makeText(AdminBids.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    });


                }
            }

            // A failed read of the users node leaves both fund totals at the zeros they were reset
            // to, and neither text view is rewritten.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }

        });
    }


    private RecyclerView recyclerView;
    private BidHistoryAdapter bidHistoryAdapter;
    /**
     * The fetches change this list in place and then notify the adapter that was built from it in
     * recyclerviewinit, so they depend on this same list instance.
     */
    private List<BidHistoryItem> bidHistoryList;

    /**
     * Creates the list and the adapter, and attaches the adapter to the RecyclerView in a vertical
     * linear layout.
     */
    private void recyclerviewinit() {

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        bidHistoryList = new ArrayList<>();
        bidHistoryAdapter = new BidHistoryAdapter(bidHistoryList);
        recyclerView.setAdapter(bidHistoryAdapter);
    }

    /**
     * Wires the toolbar back arrow, the two date fields and the show button. The fields open
     * pickers instead of being typed into.
     */
    private void clicklistners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        editTextFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showFromDatePicker(view);
            }
        });

        editTextToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToDatePicker(view);
            }
        });

        btn_showbidhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker listeners fill these fields in MM/dd/yyyy form, and trimming drops
                // any stray spaces before parsing.
                String fromDate = editTextFromDate.getText().toString().trim();
                String toDate = editTextToDate.getText().toString().trim();


                // Empty fields stop the fetch and show a toast. Text that is present but does not
                // parse still passes this check, and then becomes a null date after conversion.
                if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                    // This pattern must match the one the picker listeners write, and the output
                    // pattern is the yyyy-MM-dd form the fetches hand to convertDateToInt.
                    String inputFormat = "MM/dd/yyyy";
                    String outputFormat = "yyyy-MM-dd";

                    String startDate = convertDateFormat(fromDate, inputFormat, outputFormat);
                    String endDate = convertDateFormat(toDate, inputFormat, outputFormat);


                    // Bids come from the stored-number query, while funds are summed again for all
                    // users; both use the same range.
                    fetchDataFromFirebaseTo(startDate, endDate);
                    fetchDataFromFirebasefunds(startDate, endDate);

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter both start and end dates", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Parses inputDate with inputFormat and writes it back out with outputFormat, both in the
     * default locale and time zone. It returns null when parsing fails. SimpleDateFormat is
     * lenient by default, so a value such as month 13 rolls over into the next year instead of
     * failing.
     */
    public static String convertDateFormat(String inputDate, String inputFormat, String outputFormat) {
        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
            Date date = inputDateFormat.parse(inputDate);

            SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, Locale.getDefault());
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up every view by id, and must run before any listener or fetch touches these fields.
     */
    private void initcomponents() {
        editTextFromDate = findViewById(R.id.editTextFromDate);
        editTextToDate = findViewById(R.id.editTextToDate);
        btn_showbidhistory = findViewById(R.id.btn_showbidehistory);
        toolbar = findViewById(R.id.toolbar);
        btn_exporttoexcelshare = findViewById(R.id.btn_exporttoexcelshare);


        txt_win_loose_pending = findViewById(R.id.txt_win_loose_pending);
        txt_win_loose_pending_amount = findViewById(R.id.txt_win_loose_pending_amount);
        txt_all_deposits = findViewById(R.id.txt_all_deposits);
        txt_all_withdrawal = findViewById(R.id.txt_all_withdrawal);
    }


    /**
     * Opens the from-date picker and writes the confirmed day into editTextFromDate as MM/dd/yyyy,
     * the pattern the show button parses.
     */
    public void showFromDatePicker(View view) {
        // Create a new MaterialDatePicker if it doesn't exist
        if (fromDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select From Date");
            fromDatePicker = builder.build();
        }

        // Set a listener to handle the selected date
        fromDatePicker.addOnPositiveButtonClickListener(selection -> {
            // Format the selected date and display it in the `editTextFromDate`
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // The picker gives midnight UTC of the picked day
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextFromDate.setText(formattedDate);
        });

        // Show the DatePicker
        fromDatePicker.show(getSupportFragmentManager(), fromDatePicker.toString());
    }

    /**
     * Opens the to-date picker and writes the confirmed day into editTextToDate, using the same
     * pattern as the from field.
     */
    public void showToDatePicker(View view) {
        // Create a new MaterialDatePicker if it doesn't exist
        if (toDatePicker == null) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText("Select To Date");
            toDatePicker = builder.build();
        }

        // Set a listener to handle the selected date
        toDatePicker.addOnPositiveButtonClickListener(selection -> {
            // Format the selected date and display it in the `editTextToDate`
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // Without UTC, midnight UTC shown in a zone five hours behind becomes 19:00 on the
            // previous day, so the field would show the wrong date.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(selection));
            editTextToDate.setText(formattedDate);
        });

        // Show the DatePicker
        toDatePicker.show(getSupportFragmentManager(), toDatePicker.toString());
    }

    /**
     * Reads the number saved under "mobileNumber" in the "virat555" preferences file.
     * fetchDataFromFirebaseTo uses it as the value its query matches against.
     */
    private String retrieveMobileNumberFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("virat555", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mobileNumber", null); // null is a default value if the key doesn't exist
    }
}
