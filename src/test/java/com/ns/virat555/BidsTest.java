/*
 * Places each kind of market bid through the screens a player uses and checks what lands under the
 * seeded user's Bids node and wallet. games() first moves Kalyan's open and close times relative
 * to now and then builds Home, so a test can put the market before or after its open time. Bid
 * screens are reached from the Games menu, stakes are typed into number rows or numbers are picked
 * through NumberSelectionActivity, and submitting goes through placeBids or a button and
 * confirm(). The wallet starts at 5000 in the seed, so each debit is checked as a plain
 * subtraction.
 */
package com.ns.virat555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.activities.Games;
import com.ns.virat555.activities.NumberSelectionActivity;
import com.ns.virat555.activities.games.DoublePana;
import com.ns.virat555.activities.games.FullSangam;
import com.ns.virat555.activities.games.HalfSangam;
import com.ns.virat555.activities.games.JodiDigit;
import com.ns.virat555.activities.games.SingleDigit;
import com.ns.virat555.activities.games.SinglePana;
import com.ns.virat555.activities.games.TripplePana;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The seven market bids, started from the Games menu of a market opened from Home. */
public class BidsTest extends AppTest {

    /**
     * The seeded user's bids and balance; the balance reads back as a Long.
     */
    private static final String BIDS = "users/" + USER + "/Bids";
    private static final String WALLET = "users/" + USER + "/funds/totalAmount";

    /** Opens the seeded market Kalyan from Home, with its open time that many minutes away. */
    private Games games(int openInMinutes) {
        set("games/1/open_time", time(openInMinutes));
        set("games/1/close_time", time(openInMinutes + 60));
        // The times are written before Home is built, so the list it loads already carries them;
        // close_time is an hour after open_time.
        Activity home = home();
        click(row(home.findViewById(R.id.RecyclerViewHome), "Kalyan").findViewById(R.id.img_marketco));
        return next(home, Games.class);
    }

    /**
     * Types the stake into lt_zero of the row showing that number, then runs whatever the typing
     * posted before the next check.
     */
    private static void amount(Activity screen, String number, String amount) {
        type(row(screen.findViewById(R.id.recyclerView), number), R.id.lt_zero, amount);
        idle();
    }

    /**
     * Fails, listing the bids, unless exactly one is stored, so a duplicate write shows up.
     */
    private static Map<String, Object> onlyBid() {
        List<Map<String, Object>> bids = children(BIDS);
        assertEquals(bids.toString(), 1, bids.size());
        return bids.get(0);
    }

    /**
     * String.valueOf covers an amount stored as a number or as text; two bids on one number would
     * leave only the later one here.
     */
    private static Map<String, String> amountsByNumber() {
        Map<String, String> out = new HashMap<>();
        for (Map<String, Object> bid : children(BIDS)) out.put((String) bid.get("main_aakda"), String.valueOf(bid.get("amount")));
        return out;
    }

    @Test
    public void singleDigitBidIsStoredAndDebited() {
        Games games = games(120);
        click(games.findViewById(R.id.img_singleDigit));
        SingleDigit screen = next(games, SingleDigit.class);
        // With the open time two hours away, a stake of 50 on 3 is totalled as ₹50/- and stored in
        // the open session.
        amount(screen, "3", "50");
        assertEquals("₹50/-", text(screen, R.id.txt_totalamount));
        placeBids(screen);

        Map<String, Object> bid = onlyBid();
        assertEquals("Single Digit", bid.get("game_name"));
        assertEquals("Kalyan", bid.get("game_company_name"));
        assertEquals("open", bid.get("session"));
        assertEquals("3", bid.get("main_aakda"));
        assertEquals("50", bid.get("amount"));
        assertEquals("pending", bid.get("win_loose_flag"));
        // 5000 − 50 = 4950.
        assertEquals(4950L, db(WALLET));
    }

    @Test
    public void jodiBidIsStoredAndDebited() {
        Games games = games(120);
        click(games.findViewById(R.id.lt_jodidigit));
        JodiDigit screen = next(games, JodiDigit.class);
        amount(screen, "47", "20");
        placeBids(screen);

        Map<String, Object> bid = onlyBid();
        assertEquals("Jodi", bid.get("game_name"));
        assertEquals("47", bid.get("main_aakda"));
        assertEquals("20", bid.get("amount"));
        // 5000 − 20 = 4980.
        assertEquals(4980L, db(WALLET));
    }

    @Test
    public void panaBidsAreStoredAndDebited() {
        Games games = games(120);
        click(games.findViewById(R.id.lt_singlepana));
        SinglePana single = next(games, SinglePana.class);
        amount(single, "128", "10");
        placeBids(single);
        // Checked before the next two pana bids, while exactly one is stored.
        assertEquals("Single Pana", onlyBid().get("game_name"));
        assertEquals("128", onlyBid().get("main_aakda"));

        click(games.findViewById(R.id.lt_doublepana));
        DoublePana pana = next(games, DoublePana.class);
        amount(pana, "119", "20");
        placeBids(pana);
        click(games.findViewById(R.id.lt_tripplepana));
        TripplePana tripple = next(games, TripplePana.class);
        amount(tripple, "111", "30");
        placeBids(tripple);

        Map<String, String> amounts = amountsByNumber();
        assertEquals("20", amounts.get("119"));
        assertEquals("30", amounts.get("111"));
        // Stakes of 10, 20 and 30 leave 5000 − 60 = 4940.
        assertEquals(4940L, db(WALLET));
    }

    /** Scrolls a list to its end, a little at a time, as a finger does. */
    private static void scroll(RecyclerView list, int direction) {
        // Small steps with idle() between them let the list recycle rows as it moves, until
        // canScrollVertically says the end is reached.
        while (list.canScrollVertically(direction)) {
            list.scrollBy(0, 40 * direction);
            idle();
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h560dp")
    public void twoAmountsGoToTheirOwnNumbersWhenRowsAreReusedOnScrolling() {
        Games games = games(120);
        click(games.findViewById(R.id.img_singleDigit));
        SingleDigit screen = next(games, SingleDigit.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The short screen shows fewer than ten rows, so not every number has a row at once and
        // scrolling reuses rows.
        assertTrue("rows shown: " + list.getChildCount(), list.getChildCount() < 10);
        // A full pass down and back recycles rows before any stake is typed.
        scroll(list, 1);
        scroll(list, -1);
        amount(screen, "0", "50");
        scroll(list, 1);
        amount(screen, "9", "30");
        // 50 + 30 = 80 in the total, and each stake must be stored against its own number rather
        // than one a reused row showed before.
        assertEquals("₹80/-", text(screen, R.id.txt_totalamount));
        placeBids(screen);

        assertEquals(Map.of("0", "50", "9", "30"), amountsByNumber());
        // 5000 − 80 = 4920.
        assertEquals(4920L, db(WALLET));
    }

    @Test
    public void aStakeOverTheWalletOrNoStakeIsRefused() {
        Games games = games(120);
        click(games.findViewById(R.id.img_singleDigit));
        SingleDigit screen = next(games, SingleDigit.class);
        // No stake gives Enter Valid Amount, and 6000, above the 5000 balance, gives Insufficient
        // Balance; neither stores a bid or debits.
        click(screen.findViewById(R.id.lt_continue));
        assertEquals("Enter Valid Amount", ShadowToast.getTextOfLatestToast());
        amount(screen, "3", "6000");
        click(screen.findViewById(R.id.lt_continue));
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());

        assertTrue(children(BIDS).isEmpty());
        assertEquals(5000L, db(WALLET));
    }

    @Test
    public void aBidBeyondTheStoredBalanceIsTakenBackAndAnAbsentBalanceIsNotCredited() {
        Games games = games(120);
        click(games.findViewById(R.id.lt_doublepana));
        DoublePana pana = next(games, DoublePana.class);
        amount(pana, "119", "20");
        set(WALLET, 10);
        // The balance drops to 10 after the stake is typed, so the check happens when the bid is
        // placed: no bid remains and the wallet stays 10.
        placeBids(pana);
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());
        assertTrue(children(BIDS).isEmpty());
        assertEquals(10L, db(WALLET));

        set(WALLET, null);
        // With no balance node at all, a full sangam stake is refused and the balance stays absent
        // instead of being created.
        click(games.findViewById(R.id.lt_fullsangam));
        FullSangam sangam = next(games, FullSangam.class);
        pick(sangam, R.id.txt_open_number, "128");
        pick(sangam, R.id.txt_closepana, "479");
        type(sangam, R.id.edtxt_enterpoints, "20");
        click(sangam.findViewById(R.id.btn_openbatting));
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());
        assertTrue(children(BIDS).isEmpty());
        assertEquals(null, db(WALLET));
    }

    @Test
    public void aPanaScreenOpenedAfterTheOpenTimeBidsOnTheCloseSession() {
        // games(-30) puts the open time half an hour in the past: the open choice is hidden and
        // the bid goes to the close session.
        Games games = games(-30);
        click(games.findViewById(R.id.lt_tripplepana));
        TripplePana tripple = next(games, TripplePana.class);
        assertEquals(View.GONE, tripple.findViewById(R.id.lt_open).getVisibility());
        amount(tripple, "111", "30");
        placeBids(tripple);
        assertEquals("close", onlyBid().get("session"));
    }

    /**
     * Opens the number picker, taps that number's row and expects the picker to finish; returnTo
     * then pauses and resumes the bid screen as coming back from the picker does.
     */
    private static void pick(Activity screen, int view, String number) {
        click(screen.findViewById(view));
        NumberSelectionActivity numbers = next(screen, NumberSelectionActivity.class);
        click(row(numbers.findViewById(R.id.recyclerViewNumbers), number).findViewById(R.id.textViewNumber));
        assertTrue(numbers.isFinishing());
        returnTo(screen);
    }

    @Test
    public void halfSangamBidUsesTheNumbersPicked() {
        Games games = games(120);
        click(games.findViewById(R.id.lt_halfsangam));
        HalfSangam screen = next(games, HalfSangam.class);
        // The open pick 5 is stored as main_aakda and the close pana 128 as sub_aakda; the amount
        // is compared as text since it may be stored as a number.
        pick(screen, R.id.txt_open_number, "5");
        pick(screen, R.id.txt_closepana, "128");
        type(screen, R.id.edtxt_enterpoints, "20");
        click(screen.findViewById(R.id.btn_openbatting));
        confirm();

        Map<String, Object> bid = onlyBid();
        assertEquals("Half Sangam", bid.get("game_name"));
        assertEquals("5", bid.get("main_aakda"));
        assertEquals("128", bid.get("sub_aakda"));
        assertEquals("20", String.valueOf(bid.get("amount")));
        assertEquals(4980L, db(WALLET));
    }

    @Test
    public void fullSangamBidUsesThePanasPickedAndForgetsThemAfterwards() {
        Games games = games(120);
        click(games.findViewById(R.id.lt_fullsangam));
        FullSangam screen = next(games, FullSangam.class);
        pick(screen, R.id.txt_open_number, "128");
        pick(screen, R.id.txt_closepana, "479");
        type(screen, R.id.edtxt_enterpoints, "10");
        click(screen.findViewById(R.id.btn_openbatting));
        confirm();

        Map<String, Object> bid = onlyBid();
        assertEquals("Full Sangam", bid.get("game_name"));
        assertEquals("128", bid.get("main_aakda"));
        assertEquals("479", bid.get("sub_aakda"));
        assertEquals(4990L, db(WALLET));

        // A FullSangam started after this one is destroyed shows an empty open number, so the
        // earlier pick is not carried over.
        destroy(screen);
        click(games.findViewById(R.id.lt_fullsangam));
        FullSangam again = next(games, FullSangam.class);
        assertEquals("", text(again, R.id.txt_open_number));
    }

    @Test
    public void aSangamWithoutAClosePickIsRefused() {
        Games games = games(120);
        click(games.findViewById(R.id.lt_halfsangam));
        HalfSangam half = next(games, HalfSangam.class);
        // Only the open side is picked, so both sangam screens refuse with Select Close Number and
        // nothing is stored or debited.
        pick(half, R.id.txt_open_number, "6");
        type(half, R.id.edtxt_enterpoints, "20");
        click(half.findViewById(R.id.btn_openbatting));
        assertEquals("Select Close Number", ShadowToast.getTextOfLatestToast());

        click(games.findViewById(R.id.lt_fullsangam));
        FullSangam full = next(games, FullSangam.class);
        pick(full, R.id.txt_open_number, "128");
        type(full, R.id.edtxt_enterpoints, "20");
        click(full.findViewById(R.id.btn_openbatting));
        assertEquals("Select Close Number", ShadowToast.getTextOfLatestToast());

        assertTrue(children(BIDS).isEmpty());
        assertEquals(5000L, db(WALLET));
    }

    @Test
    public void jodiAndSangamEntriesHideWhenTheOpenTimeIsLessThanFifteenMinutesAway() {
        // Ten minutes before the open time Jodi and both sangams are hidden while Single Pana
        // stays visible; two hours away they show.
        Games soon = games(10);
        assertEquals(View.GONE, soon.findViewById(R.id.lt_jodidigit).getVisibility());
        assertEquals(View.GONE, soon.findViewById(R.id.lt_halfsangam).getVisibility());
        assertEquals(View.GONE, soon.findViewById(R.id.lt_fullsangam).getVisibility());
        assertEquals(View.VISIBLE, soon.findViewById(R.id.lt_singlepana).getVisibility());

        Games later = games(120);
        assertEquals(View.VISIBLE, later.findViewById(R.id.lt_jodidigit).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.lt_fullsangam).getVisibility());
    }
}
