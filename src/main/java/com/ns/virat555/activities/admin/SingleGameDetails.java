/*
 * Shows an admin today's bids for one market, named by the game_company_name intent extra, read
 * live from the users node of Firebase Realtime Database. On every change under users, a users
 * listener clears and refills three shared lists. The first holds open-session bids plus session N
 * Jodi and Full Sangam bids, the second holds close-session bids, and the third holds history rows
 * for the RecyclerView. The same pass sums amounts and per-company counts into the two header
 * labels. The session spinner either filters the history rows or, on "all", swaps the market
 * listener for one that loads every market. The share button walks the open and close lists
 * through section methods that append grouped amounts to one StringBuilder and send it through
 * ACTION_SEND intents aimed at WhatsApp, and onDestroy detaches whichever users listener is
 * current.
 */
package com.ns.virat555.activities.admin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ns.virat555.R;
import com.ns.virat555.adapters.BidEntryAdapter;
import com.ns.virat555.models.BidEntry;
import com.ns.virat555.models.BidHistoryItemEntry;
import com.ns.virat555.utils.BidHistoryFilter;
import com.ns.virat555.utils.TimestampUtil;
import com.ns.virat555.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fields here are shared between the Firebase callbacks and the click handlers. The Realtime
 * Database Android SDK delivers its callbacks on the main thread, so the lists, labels and adapter
 * are only touched from that one thread.
 */
public class SingleGameDetails extends AppCompatActivity {
    /**
     * History rows for the RecyclerView, built by the loaders and handed to BidEntryAdapter once
     * at setup and again each time "all" is chosen on the spinner.
     */
    private List<BidHistoryItemEntry> bidHistoryList;
    private RecyclerView recyclerView;
    /**
     * Created in recyclerviewinit over bidHistoryList. The loaders call notifyDataSetChanged on it
     * after each bid, and the spinner swaps which list it shows.
     */
    BidEntryAdapter bidEntryAdapter;
    /**
     * tvtotabids and tvtotaamount are rewritten by the loaders after every bid, and the share
     * click passes their text into the section methods. BtnShareAdmin starts the share path.
     */
    TextView tvtotabids, tvtotaamount, tvGameNameHeading, BtnShareAdmin;
    /**
     * Market being shown, taken from the intent extra. The market loader compares each bid's
     * company to it, every history row stores it, and the share header prints it. It is null when
     * the extra is absent, and then no bid passes the market check, because a non-null string
     * never equals null.
     */
    String game_company_name;
    /**
     * bidEntries collects today's open-session bids plus session N bids of the Jodi and Full
     * Sangam games. bidEntriesClose collects today's close-session bids. Both feed only the share
     * methods, and both are cleared on each users reload.
     */
    ArrayList<BidEntry> bidEntries, bidEntriesClose;
    /**
     * Its selected text picks both the filter and the share path. The code acts on the values
     * open, close, both and all, and on nothing else. It is hidden for the Jodi and Full Sangam
     * markets.
     */
    Spinner spin_session;
    /**
     * Written as side effects of the merge steps in the share methods: totalAmount1 in the Single
     * Digit section, totalAmount_Jodi in the others. The share click passes totalAmount_Jodi as
     * text to the later section methods.
     */
    int totalAmount1, totalAmount_Jodi;
    /**
     * username and mobileNumber are overwritten by each userdetails read. name is passed into
     * every BidEntry the loaders build.
     */
    String mobileNumber, username,name;
    /**
     * Share text built across one click. The click empties it, and each section method appends to
     * it, so the order of the calls sets the order of the sections in the text.
     */
    StringBuilder message;
    /**
     * count does two jobs: it is the per-company lookup result and the loop variable of the
     * logging loop below. The "Total Bids" label shows the sum of the per-company counts.
     * final_amount is the grand total that the share methods build up section by section.
     */
    int count = 0, final_amount;
    /** The one users listener of the loader in use: the market's, or the "all" one once chosen. */
    private ValueEventListener bidsListener;
    /**
     * Single running total shared by both loaders. Each bid that passes the date check adds its
     * amount here; each reload of the users node sets it back to zero. The one-element array lets the
     * anonymous listeners update it in place.
     */
    final int[] totalAmount_countBidsAndCalculateTotalAmount = {0};
    int flag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_game_details);

        // Views, the two BidEntry lists and the message buffer must exist before getIntentData and
        // the loader callbacks use them, since none of those places checks for null.
        initcomponents();
        // The loader clears bidHistoryList and notifies the adapter on its first callback, so both
        // must be created before the listener is attached.
        recyclerviewinit();

        // Sets game_company_name and may hide the spinner. The bid callbacks compare every bid's
        // company against this value.
        getIntentData();
        // Attaches the market-only users listener and stores it in bidsListener.
        // countBidsAndCalculateTotalAmountAll and onDestroy later remove it through that field.
        countBidsAndCalculateTotalAmount();
        // Listeners go on last. A Spinner normally reports its initial selection after layout, so
        // onItemSelected can run once without any tap and act on the default item.
        clicklistner();

    }


    private void recyclerviewinit() {
        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Starts empty. The loaders fill it once their Firebase callbacks arrive, and until then
        // the list shows no rows.
        bidHistoryList = new ArrayList<>();
        bidEntryAdapter = new BidEntryAdapter(bidHistoryList);
        recyclerView.setAdapter(bidEntryAdapter);
    }

    /**
     * Wires the two user actions. The spinner decides which rows the list shows and which loader
     * runs, and the share button builds and sends the text for the chosen session.
     */
    private void clicklistner() {
        spin_session.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The item's toString text drives every branch below. Matching is exact and
                    // case-sensitive, so a differently spelled item falls through to the plain
                    // refresh at the end.
                    String keytosearch = parent.getItemAtPosition(position).toString();
                    // For "open", "close" and "both", the adapter is handed the filtered copy. For
                    // "all", the filter result is not used: a fresh load of bidHistoryList is started
                    // and the adapter is handed that list.
                    // Any other spinner value leaves the adapter's list as it was.
                    List<BidHistoryItemEntry> result = BidHistoryFilter.filterBySession(bidHistoryList, keytosearch);

                    bidEntryAdapter.notifyDataSetChanged();
                    // Once "all" has been chosen, bidHistoryList holds every market's rows and the
                    // market-only loader is not reattached. A later open, close or both choice
                    // therefore filters rows from all markets.
                    if (keytosearch.equals("open")) {
                        bidEntryAdapter.setBidHistoryList(result);
                    }
                    if (keytosearch.equals("close")) {
                        bidEntryAdapter.setBidHistoryList(result);
                    }
                    if (keytosearch.equals("both")) {
                        bidEntryAdapter.setBidHistoryList(result);
                    }
                    if (keytosearch.equals("all")) {
                        // Detaches the current users listener and attaches one that loads every
                        // market. Its rows arrive later through its own callbacks, which clear and
                        // refill bidHistoryList and notify the adapter. Until the first callback
                        // lands, the adapter shows the rows loaded before the switch.
                        countBidsAndCalculateTotalAmountAll();
                        bidEntryAdapter.setBidHistoryList(bidHistoryList);
                    }
                    bidEntryAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every share rebuilds the text from the current BidEntry lists. So the result reflects
        // the most recent loader callbacks, not a snapshot taken when the session was picked.
        BtnShareAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share starts from an empty message and a zero total.
                message.setLength(0);
                final_amount = 0;
                // The open path uses bidEntries, which also carries the session N Jodi and Full
                // Sangam bids.
                if (spin_session.getSelectedItem().toString().equals("open")) {
                    // Writes the header plus the Single Digit section. Each of these seven calls
                    // appends one section and starts its own send intent with the text so far, and
                    // only the Full Sangam call appends the Total amount line. Example: with only
                    // Single Digit 5->30 and Jodi 12->40, final_amount ends at 70 and the last
                    // text ends with Total amount :- 70Rs.
                    shareBidsToWhatsApp(bidEntries, tvtotabids.getText().toString(), tvtotaamount.getText().toString());
                    shareBidsToWhatsAppJodi(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppSinglePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppDoublePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppTripplePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppHalfSangam(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppFullSangam(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                }
                // The close path uses bidEntriesClose, which only ever holds bids whose session is
                // close. Its Jodi and Full Sangam sections therefore list only close-session bids
                // of those games.
                if (spin_session.getSelectedItem().toString().equals("close")) {
                    shareBidsToWhatsApp(bidEntriesClose, tvtotabids.getText().toString(), tvtotaamount.getText().toString());
                    shareBidsToWhatsAppJodi(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppSinglePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppDoublePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppTripplePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppHalfSangam(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppFullSangam(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                }
                // The both path sends the open half and then the close half into the same message,
                // which is not emptied between them. The final text thus holds two headers and two
                // Total amount lines. Example: open sections summing 70 and close sections summing
                // 25 give Total amount :- 70Rs mid-text and Total amount :- 25Rs at the end.
                if (spin_session.getSelectedItem().toString().equals("both")) {
                    shareBidsToWhatsApp(bidEntries, tvtotabids.getText().toString(), tvtotaamount.getText().toString());
                    shareBidsToWhatsAppJodi(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppSinglePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppDoublePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppTripplePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppHalfSangam(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppFullSangam(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));

                    // Reset the running total before the close-session bids
                    final_amount = 0;

                    // This second header takes its time from bidEntriesClose.get(0). An empty
                    // close list shows the No data Found toast and drops only this header, while
                    // the close sections are still appended.
                    shareBidsToWhatsApp(bidEntriesClose, tvtotabids.getText().toString(), tvtotaamount.getText().toString());
                    shareBidsToWhatsAppJodi(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppSinglePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppDoublePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppTripplePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppHalfSangam(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppFullSangam(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));

                }
                // The all path takes the same two halves as both, but the header reads All Games
                // instead of market and session. If the all loader is the one attached, both lists
                // then hold bids from every market.
                if (spin_session.getSelectedItem().toString().equals("all")) {
                    shareBidsToWhatsApp(bidEntries, tvtotabids.getText().toString(), tvtotaamount.getText().toString());
                    shareBidsToWhatsAppJodi(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppSinglePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppDoublePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppTripplePana(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppHalfSangam(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppFullSangam(bidEntries, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));

                    // Reset the running total before the close-session bids
                    final_amount = 0;

                    shareBidsToWhatsApp(bidEntriesClose, tvtotabids.getText().toString(), tvtotaamount.getText().toString());
                    shareBidsToWhatsAppJodi(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppSinglePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppDoublePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppTripplePana(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppHalfSangam(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));
                    shareBidsToWhatsAppFullSangam(bidEntriesClose, tvtotabids.getText().toString(), String.valueOf(totalAmount_Jodi));

                }
            }
        });
    }

    /**
     * Looks up the views and creates the BidEntry lists and the StringBuilder once. The loaders
     * and share methods reuse these same objects, clearing or emptying them rather than replacing
     * them.
     */
    private void initcomponents() {
        tvtotabids = findViewById(R.id.tvtotabids);
        tvtotaamount = findViewById(R.id.tvtotaamount);
        tvGameNameHeading = findViewById(R.id.tvGameNameHeading);
        BtnShareAdmin = findViewById(R.id.BtnShareAdmin);

        bidEntries = new ArrayList<>();
        bidEntriesClose = new ArrayList<>();

        spin_session = findViewById(R.id.spin_session);
        message = new StringBuilder();


    }

    private void getIntentData() {
        try {
            // getStringExtra returns null when the extra is absent.
            game_company_name = getIntent().getStringExtra("game_company_name");
            tvGameNameHeading.setText(game_company_name);

            // Jodi and Full Sangam markets hide the session spinner. With a null extra, the equals
            // call throws after the heading was already set; the catch prints the error and the
            // spinner stays visible.
            if (game_company_name.equals("Jodi") || game_company_name.equals("Full Sangam")) {
                ViewUtils.hideView(spin_session);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one users listener that, on each change, rebuilds the lists and totals for today's
     * bids of this market. Each users snapshot starts one single-value read of every user's
     * userdetails and Bids nodes. The Bids callbacks arrive in any order and all add into the same
     * lists, count map and total, so the labels grow as each user's bids are processed.
     */
    private void countBidsAndCalculateTotalAmount() {
        // Each child of this node is treated as one user, with Bids and userdetails children
        // beneath it.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users");

        // Listen for data changes in the 'users' node
        bidsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each change under users reloads every bid, so what the last load added goes first.
                bidEntries.clear();
                bidEntriesClose.clear();
                bidHistoryList.clear();
                totalAmount_countBidsAndCalculateTotalAmount[0] = 0;
                // HashMap to store bid counts by company, over all users
                Map<String, Integer> bidCountsByCompany = new HashMap<>();
                // Loop through all users
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // Reference to the "bids" sub-node of each user
                    DatabaseReference bidsRef = dataSnapshot.getRef().child("Bids");

                    DatabaseReference userdetails = dataSnapshot.getRef().child("userdetails");
                    // This lookup and the Bids lookup below are separate async reads with no
                    // ordering between them, so the username and mobileNumber fields may hold
                    // another user's details. History rows take this user's from the snapshot.
                    final String bidderName = dataSnapshot.child("userdetails").child("name").getValue(String.class);
                    final String bidderNumber = dataSnapshot.child("userdetails").child("mobileNumber").getValue(String.class);
                    userdetails.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            try {
                                username = snapshot.child("name").getValue(String.class);
                                mobileNumber = snapshot.child("mobileNumber").getValue(String.class);

                                Log.w("username_mobilenumber", username + " -> " + mobileNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    });



                    // Format current date to "yyyy-MM-dd"
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    // Today's date in the device's default time zone and locale, worked out again
                    // for each user. A bid enters the share lists and totals only if its timestamp
                    // text starts with this string.
                    String currentDate = dateFormat.format(new Date());

                    // Listen for data changes within the 'bids' node
                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Iterate through each bid entry
                            for (DataSnapshot bidSnapshot : dataSnapshot.getChildren()) {

                                // The try wraps one bid. Any exception skips the rest of that bid,
                                // and the loop goes on to the next one.
                                try {

                                    String username = bidSnapshot.child("userdetails").child("name").getValue(String.class);
                                    String game_name = bidSnapshot.child("game_name").getValue(String.class);
                                    String session = bidSnapshot.child("session").getValue(String.class);
                                    Log.d("session", session);
                                    String game_company_name = bidSnapshot.child("game_company_name").getValue(String.class);
                                    String timestamp = bidSnapshot.child("timestamp").getValue(String.class);
                                    String main_aakda = bidSnapshot.child("main_aakda").getValue(String.class);
                                    String amount = bidSnapshot.child("amount").getValue(String.class);
                                    String bidid = bidSnapshot.getKey();

                                    String bid_status = bidSnapshot.child("bid_status").getValue(String.class);
                                    String close_pana = bidSnapshot.child("close_pana").getValue(String.class);
                                    String date = bidSnapshot.child("date").getValue(String.class);
                                    String open_pana = bidSnapshot.child("open_pana").getValue(String.class);
                                    String sub_aakda = bidSnapshot.child("sub_aakda").getValue(String.class);
                                    String win_loose_flag = bidSnapshot.child("win_loose_flag").getValue(String.class);


                                    // Kept for the history check below. A null result skips that
                                    // check and adds no row.
                                    String date_extracted = TimestampUtil.extractDate(timestamp);

                                    // startsWith, and the equals calls just below, throw on a
                                    // missing timestamp, company or session, which sends the bid
                                    // to the catch. Only bids whose timestamp begins with today's
                                    // yyyy-MM-dd text feed the share lists, the counts and the
                                    // total.
                                    if (timestamp.startsWith(currentDate)) {
                                        // The field is qualified with SingleGameDetails.this
                                        // because the local variable of the same name hides it
                                        // inside this callback.
                                        if (game_company_name.equals(SingleGameDetails.this.game_company_name)) {
                                            if (session.equals("open")) {
                                                bidEntries.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));
                                            }

                                            if (session.equals("close")) {
                                                bidEntriesClose.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));
                                            }

                                            // Session N bids reach the open list only for the Jodi
                                            // and Full Sangam games. Other session N bids, and
                                            // bids with any other session value, are still counted
                                            // and summed but not listed.
                                            if (session.equals("N")) {
                                                if (game_name.equals("Jodi")) {
                                                    bidEntries.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));
                                                }
                                            }

                                            if (session.equals("N")) {
                                                if (game_name.equals("Full Sangam")) {
                                                    bidEntries.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));

                                                }
                                            }

                                            // Increment the count for this company
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // Map.getOrDefault exists only from Android API 24,
                                                // hence the version guard. Example: after two
                                                // earlier bids of this market, count becomes 2 and
                                                // the put below stores 3.
                                                count = bidCountsByCompany.getOrDefault(game_company_name, 0);
                                            }
                                            // After this put, Integer.parseInt runs on the amount.
                                            // A missing or non-numeric amount throws there, after
                                            // the BidEntry and the count were already recorded,
                                            // and the catch skips the labels and the history row
                                            // for that bid.
                                            bidCountsByCompany.put(game_company_name, count + 1);

                                            // Add to total amount
                                            totalAmount_countBidsAndCalculateTotalAmount[0] += Integer.parseInt(amount);

                                            // Print results for each company
                                            for (Map.Entry<String, Integer> entry : bidCountsByCompany.entrySet()) {
                                                // Logs the whole tally after every bid. This
                                                // reassigns count, which the next bid's getOrDefault
                                                // overwrites.
                                                String companyId = entry.getKey();
                                                count = entry.getValue();
                                                Log.d("Bids", "Company: " + companyId + ", Bid Count: " + count);
                                            }
                                            Log.d("TotalAmount", "Total Amount of Bids: " + totalAmount_countBidsAndCalculateTotalAmount[0]);
                                            Log.d("closelistnumber", String.valueOf(bidEntriesClose.size()));
                                        }
                                    }
                                    // Labels are rewritten after every bid, whether or not it
                                    // passed the checks, so they show the running figures of the
                                    // snapshot so far. Only this market's key is ever put into the
                                    // map here, so the sum is its count of today's bids.
                                    int totalBids = 0;
                                    for (int companyBids : bidCountsByCompany.values()) totalBids += companyBids;
                                    tvtotabids.setText("Total Bids :- " + String.valueOf(totalBids));
                                    tvtotaamount.setText("Toal Amount :- " + String.valueOf(totalAmount_countBidsAndCalculateTotalAmount[0]) + " Rs");





                                    // Second date source for the history check: the current time
                                    // in yyyy-MM-dd HH:mm:ss form, reduced by
                                    // TimestampUtil.extractDate just as the bid timestamp was.
                                    SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    String currentTime = timestampFormat.format(new Date());

                                    String currentTimeDate = TimestampUtil.extractDate(currentTime);

                                    // If either date is missing, the bid gets no history row and
                                    // no console line.
                                    if (date_extracted != null && currentTimeDate != null) {
                                        // Parse the dates to SimpleDateFormat
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        // Either parse call throws ParseException on text that is
                                        // not yyyy-MM-dd. That reaches the catch, and the row is
                                        // not added.
                                        Date currentDateTime = dateFormat.parse(currentTimeDate);
                                        Date db_extracted_date = dateFormat.parse(date_extracted);

                                        // Convert the dates to integers
                                        int currentDateInt = TimestampUtil.convertDateToInt(currentTimeDate);
                                        int dbDateInt = TimestampUtil.convertDateToInt(date_extracted);

                                        // Rows are kept only when the bid's date equals today's
                                        // date by integer value and the bid is this market's.
                                        // Older bids only print a console line.
                                        if (currentDateInt == dbDateInt && game_company_name.equals(SingleGameDetails.this.game_company_name)) {

                                            // The row is labelled with its own user's name and
                                            // number, not the local name read from the bid.
                                            bidHistoryList.add(new BidHistoryItemEntry(amount, bid_status, close_pana, date, SingleGameDetails.this.game_company_name, game_name, main_aakda, open_pana, session, sub_aakda, timestamp, win_loose_flag, bidid, bidderName, bidderNumber));

                                        } else {

                                            // Also reached by today's bids from other markets,
                                            // since the company test is part of the same
                                            // condition.
                                            System.out.println(" is less than ");

                                        }
                                    }

                                    // Refreshes the list after each bid, so rows appear one by one
                                    // while users' Bids reads come in.
                                    bidEntryAdapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Only logs the error. The lists keep whatever other users' callbacks
                        // already added.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // Handle possible errors.
                            Log.e("Firebase", "Error: " + databaseError.getMessage());
                        }
                    });


                }
            }

            // Errors on the users listener are ignored. A cancelled read then leaves the last
            // loaded lists and labels on screen.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Same as countBidsAndCalculateTotalAmount, but without the company check. Every bid dated
     * today goes into the lists and the running total, which start again from empty.
     */
    private void countBidsAndCalculateTotalAmountAll() {
        // Same users path that the market loader and onDestroy use. Removing the listener through
        // any reference to this path detaches it.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users");

        // Listen for data changes in the 'users' node, in place of the loader listening so far
        databaseReference.removeEventListener(bidsListener);
        // Storing the new listener keeps bidsListener pointing at the one active loader, so a
        // later "all" choice or onDestroy removes this one. Picking "all" again replaces it with a
        // fresh listener of the same kind.
        bidsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each change under users reloads every bid, so what the last load added goes first.
                bidEntries.clear();
                bidEntriesClose.clear();
                bidHistoryList.clear();
                totalAmount_countBidsAndCalculateTotalAmount[0] = 0;
                // HashMap to store bid counts by company, over all users
                Map<String, Integer> bidCountsByCompany = new HashMap<>();
                // Loop through all users
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // Reference to the "bids" sub-node of each user
                    DatabaseReference bidsRef = dataSnapshot.getRef().child("Bids");

                    DatabaseReference userdetails = dataSnapshot.getRef().child("userdetails");
                    // Read from the users snapshot itself, so each history row carries its own
                    // bidder even though the userdetails read finishes at some later point.
                    final String bidderName = dataSnapshot.child("userdetails").child("name").getValue(String.class);
                    final String bidderNumber = dataSnapshot.child("userdetails").child("mobileNumber").getValue(String.class);
                    userdetails.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            try {
                                username = snapshot.child("name").getValue(String.class);
                                mobileNumber = snapshot.child("mobileNumber").getValue(String.class);

                                Log.w("username_mobilenumber", username + " -> " + mobileNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    });



                    // Format current date to "yyyy-MM-dd"
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    // Worked out again for each user within one snapshot, in the device's default
                    // time zone.
                    String currentDate = dateFormat.format(new Date());

                    // Listen for data changes within the 'bids' node
                    bidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Iterate through each bid entry
                            for (DataSnapshot bidSnapshot : dataSnapshot.getChildren()) {

                                try {

                                    String username = bidSnapshot.child("userdetails").child("name").getValue(String.class);
                                    String game_name = bidSnapshot.child("game_name").getValue(String.class);
                                    String session = bidSnapshot.child("session").getValue(String.class);
                                    Log.d("session", session);
                                    String game_company_name = bidSnapshot.child("game_company_name").getValue(String.class);
                                    String timestamp = bidSnapshot.child("timestamp").getValue(String.class);
                                    String main_aakda = bidSnapshot.child("main_aakda").getValue(String.class);
                                    String amount = bidSnapshot.child("amount").getValue(String.class);
                                    String bidid = bidSnapshot.getKey();

                                    String bid_status = bidSnapshot.child("bid_status").getValue(String.class);
                                    String close_pana = bidSnapshot.child("close_pana").getValue(String.class);
                                    String date = bidSnapshot.child("date").getValue(String.class);
                                    String open_pana = bidSnapshot.child("open_pana").getValue(String.class);
                                    String sub_aakda = bidSnapshot.child("sub_aakda").getValue(String.class);
                                    String win_loose_flag = bidSnapshot.child("win_loose_flag").getValue(String.class);


                                    String date_extracted = TimestampUtil.extractDate(timestamp);

                                    // There is no company check here. Every bid dated today, from
                                    // any market, goes into the lists, the count map and the
                                    // total.
                                    if (timestamp.startsWith(currentDate)) {
                                            if (session.equals("open")) {
                                                bidEntries.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));
                                            }

                                            if (session.equals("close")) {
                                                bidEntriesClose.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));
                                            }

                                            if (session.equals("N")) {
                                                if (game_name.equals("Jodi")) {
                                                    bidEntries.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));
                                                }
                                            }

                                            if (session.equals("N")) {
                                                if (game_name.equals("Full Sangam")) {
                                                    bidEntries.add(new BidEntry(SingleGameDetails.this.name, game_name, game_company_name, amount, timestamp, session, main_aakda));

                                                }
                                            }

                                            // Increment the count for this company
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // With several markets, the map holds one key per
                                                // market, for example {A: 2, B: 1} after three bids.
                                                count = bidCountsByCompany.getOrDefault(game_company_name, 0);
                                            }
                                            bidCountsByCompany.put(game_company_name, count + 1);

                                            // Add to total amount
                                            totalAmount_countBidsAndCalculateTotalAmount[0] += Integer.parseInt(amount);

                                            // Print results for each company
                                            for (Map.Entry<String, Integer> entry : bidCountsByCompany.entrySet()) {
                                                String companyId = entry.getKey();
                                                count = entry.getValue();
                                                Log.d("Bids", "Company: " + companyId + ", Bid Count: " + count);
                                            }
                                            Log.d("TotalAmount", "Total Amount of Bids: " + totalAmount_countBidsAndCalculateTotalAmount[0]);
                                            Log.d("closelistnumber", String.valueOf(bidEntriesClose.size()));
                                    }
                                    int totalBids = 0;
                                    // Sums over all markets, so {A: 2, B: 1} shows Total Bids :-
                                    // 3, and the amount label shows every market's total for
                                    // today.
                                    for (int companyBids : bidCountsByCompany.values()) totalBids += companyBids;
                                    tvtotabids.setText("Total Bids :- " + String.valueOf(totalBids));
                                    tvtotaamount.setText("Toal Amount :- " + String.valueOf(totalAmount_countBidsAndCalculateTotalAmount[0]) + " Rs");





                                    SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    String currentTime = timestampFormat.format(new Date());

                                    String currentTimeDate = TimestampUtil.extractDate(currentTime);

                                    if (date_extracted != null && currentTimeDate != null) {
                                        // Parse the dates to SimpleDateFormat
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        Date currentDateTime = dateFormat.parse(currentTimeDate);
                                        Date db_extracted_date = dateFormat.parse(date_extracted);

                                        // Convert the dates to integers
                                        int currentDateInt = TimestampUtil.convertDateToInt(currentTimeDate);
                                        int dbDateInt = TimestampUtil.convertDateToInt(date_extracted);

                                        // Only the date is compared here, so every market's bids
                                        // from today become rows.
                                        if (currentDateInt == dbDateInt) {

                                            // The row stores this activity's game_company_name,
                                            // not the bid's own, so rows from other markets carry
                                            // this market's name.
                                            bidHistoryList.add(new BidHistoryItemEntry(amount, bid_status, close_pana, date, SingleGameDetails.this.game_company_name, game_name, main_aakda, open_pana, session, sub_aakda, timestamp, win_loose_flag, bidid, bidderName, bidderNumber));

                                        } else {

                                            System.out.println(" is less than ");

                                        }
                                    }

                                    // Same per-bid refresh as the market loader.
                                    bidEntryAdapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }


                        // Only logs. Other users' reads in the same round still add their bids.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // Handle possible errors.
                            Log.e("Firebase", "Error: " + databaseError.getMessage());
                        }
                    });

                }
            }

            // Errors on the all-markets listener are ignored just like the market listener's.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Writes the header and the Single Digit section into the shared message buffer and sends the
     * buffer as it stands. Later section methods of the same share click append to the same text.
     */
    private void shareBidsToWhatsApp(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        // Create a Map to store merged values of main_aakda and their corresponding amounts
        Map<String, Integer> mergedBids = new HashMap<>();

        // Loop through the bidEntries list to merge the same main_aakda values
        for (BidEntry bid : bidEntries) {
            // Only Single Digit bids enter this section. A bid with no game name throws a
            // NullPointerException here, and nothing in the click path catches it.
            if (bid.getGameName().equals("Single Digit")) {
                String mainAakda = bid.getMain_aakda();
                // A non-numeric amount throws NumberFormatException out of the click handler, so
                // the share stops partway through.
                int amount = Integer.parseInt(bid.getAmount());

                // If mainAakda exists in the map, add to the existing amount
                if (mergedBids.containsKey(mainAakda)) {
                    // Example: two bids on 5 for 10 and 20 leave 5 -> 30 in the map. totalAmount1
                    // holds the last merged sum written.
                    mergedBids.put(mainAakda, totalAmount1 = mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }


        try {
            // An empty list makes get(0) throw. The catch shows No data Found and leaves out the
            // header, while the Single Digit lines are still appended and sent.
            if (spin_session.getSelectedItem().toString().equals("all")) {
                message.append("All Games").append("\nDate and Time :- ")
                        .append(bidEntries.get(0).getTimestamp()).append("\n");

            } else {
                // The header time is the first entry's timestamp, which depends on the order the
                // loader callbacks filled the list.
                message.append(game_company_name + "(" + spin_session.getSelectedItem().toString() + ")").append("\nDate and Time :- ")
                        .append(bidEntries.get(0).getTimestamp()).append("\n");

            }

        } catch (Exception e) {
            Toast.makeText(this, "No data Found", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        message.append("_____________________________________\n");
        message.append("Single Digit" + "\n");
        // Loop to display merged Main Aakda and their total amounts
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            final_amount = final_amount + entry.getValue();
            int amt = entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }

        message.append("_____________________________________\n");

        // Intent to open WhatsApp and send the message
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        // Limiting the intent to this package makes startActivity throw ActivityNotFoundException
        // when that app is absent, which the catch below turns into a toast.
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Appends the Jodi section only. It writes no header, so the share click always runs
     * shareBidsToWhatsApp before it and reuses that text.
     */
    private void shareBidsToWhatsAppJodi(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        // Create a Map to store merged values of main_aakda and their corresponding amounts
        Map<String, Integer> mergedBids = new HashMap<>();

        // Loop through the bidEntries list to merge the same main_aakda values
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Jodi")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                // If mainAakda exists in the map, add to the existing amount
                if (mergedBids.containsKey(mainAakda)) {
                    // Same merge as the Single Digit section. totalAmount_Jodi is overwritten with
                    // each merged sum, and the click reads it again as text before each later
                    // section call.
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Jodi" + "\n");


        // Loop to display merged Main Aakda and their total amounts
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            // Adds into the running total that the Full Sangam section prints at the end of this
            // half.
            final_amount = final_amount + entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }

        message.append("_____________________________________\n");

        // Intent to open WhatsApp and send the message
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same merge, append and send as the Jodi section, matched on the exact game name Single Pana.
     */
    private void shareBidsToWhatsAppSinglePana(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        Map<String, Integer> mergedBids = new HashMap<>();
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Single Pana")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                if (mergedBids.containsKey(mainAakda)) {
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Single Pana" + "\n");
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            final_amount = final_amount + entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }
        message.append("_____________________________________\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same merge, append and send, matched on the exact game name Double Pana.
     */
    private void shareBidsToWhatsAppDoublePana(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        Map<String, Integer> mergedBids = new HashMap<>();
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Double Pana")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                if (mergedBids.containsKey(mainAakda)) {
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Double Pana" + "\n");
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            final_amount = final_amount + entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }
        message.append("_____________________________________\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matched on the exact text Tripple Pana. Bids whose game name is spelled otherwise fall into
     * none of the sections.
     */
    private void shareBidsToWhatsAppTripplePana(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        Map<String, Integer> mergedBids = new HashMap<>();
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Tripple Pana")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                if (mergedBids.containsKey(mainAakda)) {
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Tripple Pana" + "\n");
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            final_amount = final_amount + entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }
        message.append("_____________________________________\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same merge, append and send, matched on the exact game name Half Sangam.
     */
    private void shareBidsToWhatsAppHalfSangam(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        Map<String, Integer> mergedBids = new HashMap<>();
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Half Sangam")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                if (mergedBids.containsKey(mainAakda)) {
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Half Sangam" + "\n");
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            final_amount = final_amount + entry.getValue();

            message.append(mainAakda + "->" + amt + "\n");
        }
        message.append("_____________________________________\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last section of each half. After its own lines it appends the Total amount line from
     * final_amount, which sums every section appended since the last reset.
     */
    private void shareBidsToWhatsAppFullSangam(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        Map<String, Integer> mergedBids = new HashMap<>();
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Full Sangam")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                if (mergedBids.containsKey(mainAakda)) {
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Full Sangam" + "\n");
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            final_amount = final_amount + entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }
        message.append("_____________________________________\n");
        // Example: Single Digit 30, Jodi 40 and empty remaining sections give Total amount :-
        // 70Rs. The both and all paths print this line once per half.
        message.append("Total amount :- " + final_amount + "Rs\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same merge for Jackpot bids, but these sums are not added into final_amount and no total
     * line is written.
     */
    private void shareBidsToWhatsAppJackpot(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        Map<String, Integer> mergedBids = new HashMap<>();
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Jackpot")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                if (mergedBids.containsKey(mainAakda)) {
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Jackpot" + "\n");
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }
        message.append("_____________________________________\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same merge for Starline bids. Like Jackpot, it leaves final_amount unchanged and writes no
     * total line.
     */
    private void shareBidsToWhatsAppStarline(ArrayList<BidEntry> bidEntries, String totalBids, String totalAmount) {
        Map<String, Integer> mergedBids = new HashMap<>();
        for (BidEntry bid : bidEntries) {
            if (bid.getGameName().equals("Starline")) {
                String mainAakda = bid.getMain_aakda();
                int amount = Integer.parseInt(bid.getAmount());

                if (mergedBids.containsKey(mainAakda)) {
                    mergedBids.put(mainAakda, totalAmount_Jodi= mergedBids.get(mainAakda) + amount);
                } else {
                    mergedBids.put(mainAakda, amount);
                }
            }
        }
        message.append("Starline" + "\n");
        for (Map.Entry<String, Integer> entry : mergedBids.entrySet()) {
            String mainAakda = entry.getKey();
            int amt = entry.getValue();
            message.append(mainAakda + "->" + amt + "\n");
        }
        message.append("_____________________________________\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing is reloaded on resume. The users listener attached in onCreate keeps the lists
     * current for as long as the activity lives.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Removes whichever users listener is current, market or all, so its callbacks stop
        // updating the views of a destroyed activity.
        FirebaseDatabase.getInstance().getReference("users").removeEventListener(bidsListener);
        super.onDestroy();
    }

}
