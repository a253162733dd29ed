/*
 * Drives the Jackpot and Starline flows through the real activities under Robolectric, following
 * each started intent with next. Every test writes a slot time into the database, opens Home, taps
 * the list entry and then a slot row to reach Games, and from there opens a bid screen. slot is
 * the shared entry path and addRow the shared way to fill one bid row. The assertions read back
 * the Bids children and the wallet total. Tests use time(60) for a slot they expect open and
 * time(-60) for one they expect closed.
 */
package com.ns.virat555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.activities.Games;
import com.ns.virat555.activities.games.jackpot.Jackpot;
import com.ns.virat555.activities.games.jackpot.JackpotRecyclerView;
import com.ns.virat555.activities.games.jackpot.JodiDigit;
import com.ns.virat555.activities.games.jackpot.OddEven;
import com.ns.virat555.activities.games.starline.StarlineRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Jackpot and Starline: the slot lists from Home, and the three bid screens of a slot. */
public class JackpotStarlineTest extends AppTest {

    /**
     * Node under the test user where the bid screens write; children(BIDS) reads back what was
     * placed after placeBids.
     */
    private static final String BIDS = "users/" + USER + "/Bids";
    /**
     * Wallet balance node, compared with Long values such as 4970L once 30 points of bids have
     * been placed.
     */
    private static final String WALLET = "users/" + USER + "/funds/totalAmount";

    /** Opens a slot of the jackpot or starline list from Home. */
    private Games slot(int homeEntry, Class<? extends Activity> list, String node, String time) {
        set(node + "/1/time", time);
        // The slot time is written before Home starts, so the slot list shows this time when it
        // opens.
        Activity home = home();
        click(home.findViewById(homeEntry));
        Activity slots = next(home, list);
        // The row is found by its time text, and the tap goes to its img_marketco view, which is
        // what opens a slot.
        click(row(slots.findViewById(R.id.recyclerView), time).findViewById(R.id.img_marketco));
        // The Games activity returned here is later expected to pass the same time on as the
        // game_time extra.
        return next(slots, Games.class);
    }

    @Test
    public void aSlotListThatWasLeftNoLongerFollowsTheDatabase() {
        Activity home = home();
        // Both lists are checked the same way: 5 rows from the data, then the list is destroyed,
        // then a sixth slot is written under child 6.
        Map<Integer, Class<? extends Activity>> lists = Map.of(R.id.lt_jackpot, JackpotRecyclerView.class, R.id.lt_starline, StarlineRecyclerView.class);
        for (Map.Entry<Integer, Class<? extends Activity>> entry : lists.entrySet()) {
            click(home.findViewById(entry.getKey()));
            Activity slots = next(home, entry.getValue());
            RecyclerView list = slots.findViewById(R.id.recyclerView);
            assertEquals(5, list.getAdapter().getItemCount());
            destroy(slots);
            set((entry.getValue() == JackpotRecyclerView.class ? "jackpot" : "starline") + "/6", Map.of("time", "11:30 PM", "number", "", "marketFlag", true));
            // The count still reads 5 after child 6 was written, so a destroyed list must have
            // stopped following the database.
            assertEquals(5, list.getAdapter().getItemCount());
        }
    }

    /**
     * Scans every spinner position for text equal to choice, types the points and taps add. If no
     * item matches, the earlier selection stays, and an empty points string tests how the screen
     * treats a blank entry.
     */
    private static void addRow(Activity screen, String choice, String points) {
        Spinner digits = screen.findViewById(R.id.spin_single_digit);
        for (int i = 0; i < digits.getCount(); i++) {
            // There is no break, so if two items matched, the last one would end up selected.
            if (digits.getItemAtPosition(i).equals(choice)) digits.setSelection(i);
        }
        type(screen, R.id.edtxt_points, points);
        click(screen.findViewById(R.id.btn_addbid));
    }

    @Test
    public void anOpenJackpotSlotShowsOnlyTheJackpotGames() {
        String time = time(60);
        Games games = slot(R.id.lt_jackpot, JackpotRecyclerView.class, "jackpot", time);
        assertEquals("Jackpot", text(games, R.id.txt_title));
        assertEquals(View.VISIBLE, games.findViewById(R.id.lt_jackpot).getVisibility());
        assertEquals(View.GONE, games.findViewById(R.id.lt_allgames).getVisibility());

        // The slot time must travel on as game_time; it is read from the pending intent before any
        // screen follows it.
        click(games.findViewById(R.id.lt_jackpotsingledigit));
        assertEquals(time, shadowOf(games).peekNextStartedActivity().getStringExtra("game_time"));
    }

    @Test
    public void anOpenStarlineSlotHidesTheEntriesStarlineHasNot() {
        Games games = slot(R.id.lt_starline, StarlineRecyclerView.class, "starline", time(60));
        assertEquals("Starline", text(games, R.id.txt_title));
        assertEquals(View.VISIBLE, games.findViewById(R.id.lt_jackpot).getVisibility());
        // Starline reuses the jackpot section, but these five entries must be gone while single
        // pana stays visible.
        for (int hidden : new int[] {R.id.lt_singledigit, R.id.lt_jodidigit, R.id.lt_halfsangam, R.id.lt_fullsangam, R.id.lt_jackpotjodidigit}) {
            assertEquals(View.GONE, games.findViewById(hidden).getVisibility());
        }
        assertEquals(View.VISIBLE, games.findViewById(R.id.lt_singlepana).getVisibility());
    }

    /** On a Korean device: the stored times' English AM/PM still parse. */
    @Test
    @Config(qualifiers = "+ko")
    public void aSlotWhoseTimeHasPassedDoesNotOpen() {
        // A negative offset puts the slot time before now, so the slot must refuse to open.
        String time = time(-60);
        set("jackpot/1/time", time);
        Activity home = home();
        click(home.findViewById(R.id.lt_jackpot));
        Activity slots = next(home, JackpotRecyclerView.class);
        click(row(slots.findViewById(R.id.recyclerView), time).findViewById(R.id.img_marketco));
        // The toast alone is not enough: no activity may have been started from the list either.
        assertEquals("Market Is Closed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(slots).getNextStartedActivity());
    }

    @Test
    public void jackpotSingleDigitPlacesOneBidPerRow() {
        Games games = slot(R.id.lt_jackpot, JackpotRecyclerView.class, "jackpot", time(60));
        click(games.findViewById(R.id.lt_jackpotsingledigit));
        Jackpot screen = next(games, Jackpot.class);
        // Three rows are entered: 3 with 10 points, 7 with blank points, and 7 with 20 points. The
        // blank row is not added, so the total is 10 + 20 = 30, only two bids result, and the
        // wallet drops by 30 to 4970.
        addRow(screen, "3", "10");
        addRow(screen, "7", "");
        addRow(screen, "7", "20");
        assertEquals("30", text(screen, R.id.txt_totalamount));
        placeBids(screen);

        List<Map<String, Object>> bids = children(BIDS);
        assertEquals(2, bids.size());
        // The first bid carries the company and game names that the screen fills in from the slot
        // and the entry tapped.
        assertEquals("Jackpot", bids.get(0).get("game_company_name"));
        assertEquals("Single Digit", bids.get(0).get("game_name"));
        assertEquals(4970L, db(WALLET));
    }

    @Test
    public void jackpotJodiPlacesItsBids() {
        Games games = slot(R.id.lt_jackpot, JackpotRecyclerView.class, "jackpot", time(60));
        click(games.findViewById(R.id.lt_jackpotjodidigit));
        JodiDigit screen = next(games, JodiDigit.class);
        // Jodi spinner items are two-digit strings, so 42 is matched by its text; 25 points leave
        // 4975 in the wallet.
        addRow(screen, "42", "25");
        placeBids(screen);

        List<Map<String, Object>> bids = children(BIDS);
        assertEquals(1, bids.size());
        assertEquals("42", bids.get(0).get("main_aakda"));
        // String.valueOf lets the check pass whether the amount was stored as a number or as text.
        assertEquals("25", String.valueOf(bids.get(0).get("amount")));
        assertEquals(4975L, db(WALLET));
    }

    @Test
    public void jackpotPointsTooLargeOrOverTheWalletAreRefusedAndAStaleWalletTakesTheBidBack() {
        Games games = slot(R.id.lt_jackpot, JackpotRecyclerView.class, "jackpot", time(60));
        click(games.findViewById(R.id.lt_jackpotsingledigit));
        Jackpot screen = next(games, Jackpot.class);
        // The eleven-digit value is refused by the screen, so the total shows only the 6000 row.
        addRow(screen, "3", "99999999999");
        addRow(screen, "4", "6000");
        assertEquals("6000", text(screen, R.id.txt_totalamount));
        // 6000 is over the wallet, so continue must refuse with a toast and write no bid at all.
        click(screen.findViewById(R.id.lt_continue));
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());
        assertTrue(children(BIDS).isEmpty());

        // The same Games activity is reused to open the jodi screen after the refusal.
        click(games.findViewById(R.id.lt_jackpotjodidigit));
        JodiDigit jodi = next(games, JodiDigit.class);
        addRow(jodi, "42", "25");
        set(WALLET, 10);
        // The wallet was cut to 10 after the 25-point row was added, so the screen's earlier view
        // of the balance is stale. The asserts require a refusal, no remaining bid, and a wallet
        // back at exactly 10.
        placeBids(jodi);
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());
        assertTrue(children(BIDS).isEmpty());
        assertEquals(10L, db(WALLET));
    }

    @Test
    public void oddEvenBidsOnEachOddDigit() {
        Games games = slot(R.id.lt_starline, StarlineRecyclerView.class, "starline", time(60));
        click(games.findViewById(R.id.lt_jackpotoddeven));
        OddEven screen = next(games, OddEven.class);
        // ODD with 10 points must become one bid per odd digit (1, 3, 5, 7 and 9), which is five
        // bids of 10, so 50 leaves 4950.
        addRow(screen, "ODD", "10");
        placeBids(screen);

        List<Map<String, Object>> bids = children(BIDS);
        assertEquals(5, bids.size());
        for (Map<String, Object> bid : bids) {
            // bid.toString() is the failure message, so a wrong digit shows the whole bid record.
            assertTrue(bid.toString(), List.of("1", "3", "5", "7", "9").contains(bid.get("main_aakda")));
            assertEquals("Starline", bid.get("game_company_name"));
        }
        assertEquals(4950L, db(WALLET));
    }
}
