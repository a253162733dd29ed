/*
 * Drives the admin screens end to end on the in-memory database that AppTest seeds: each test
 * writes users, bids and fund records through set(), reaches a screen from Home's drawer and then
 * Admin's, and checks both the texts shown and the values stored. The @Before step adds two users
 * beside those of the seed and takes one timestamp that every bid and fund record written later
 * shares, so all of them fall on today's date.
 */
package com.ns.virat555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.activities.admin.AddFundsManual;
import com.ns.virat555.activities.admin.AdminBids;
import com.ns.virat555.activities.admin.AdminUserDashboard;
import com.ns.virat555.activities.admin.AdminWithdrawalList;
import com.ns.virat555.activities.admin.UserList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Users, their money and all bids, as the admin reaches them through Home's drawer and Admin. */
public class UsersAndMoneyTest extends AppTest {

    /**
     * Keys distinct from USER and from each other, so user() replaces only its own node and the
     * seeded user keeps its wallet and history.
     */
    private static final String ASHA = "-SeedUser0000000002";
    private static final String ARJUN = "-SeedUser0000000003";
    /**
     * Shared by every bid's date and timestamp and by every fund record's timestamp, so range
     * filters see them all as written on the same moment.
     */
    private String now;

    /**
     * Overwrites the whole node at users/key, so any earlier bids or funds under that key are
     * lost; the wallet starts at the given totalAmount.
     */
    private static void user(String key, String name, String number, int wallet) {
        set("users/" + key, Map.of("userdetails", Map.of("name", name, "mobileNumber", number, "password", "x"),
                "funds", Map.of("totalAmount", wallet)));
    }

    /**
     * Every bid is stored with bid_status "pending" whatever its flag, so the win, lose and
     * pending counts the screens show can only come from win_loose_flag ("true", "false" or
     * anything else).
     */
    private void bid(String key, String game, String amount, String flag) {
        set("users/" + USER + "/Bids/" + key, Map.ofEntries(Map.entry("amount", amount), Map.entry("bid_status", "pending"),
                Map.entry("close_pana", "N"), Map.entry("date", now), Map.entry("game_company_name", "Kalyan"),
                Map.entry("game_name", game), Map.entry("main_aakda", "3"), Map.entry("session", "open"),
                Map.entry("open_pana", "N"), Map.entry("sub_aakda", amount), Map.entry("timestamp", now), Map.entry("win_loose_flag", flag)));
    }

    /**
     * mob_num is always NUMBER, even for ASHA's records, which is why the prefix search on
     * withdrawals below still matches both rows.
     */
    private void money(String user, String kind, String key, String amount, String status) {
        set("users/" + user + "/funds/" + kind + "/" + key, Map.of("amount", amount, "status", status, "timestamp", now, "mob_num", NUMBER));
    }

    @Before
    public void moreUsers() {
        // Runs after AppTest's @Before, so the default zone is already the one where it is now
        // midday and this timestamp stays on today's date.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        user(ASHA, "Asha Patil", "9000000005", 100);
        user(ARJUN, "Arjun Rao", "9000000006", 200);
    }

    private static UserList users() {
        return fromDrawer(admin(), R.id.nav_userdetails, UserList.class);
    }

    @Test
    public void usersAreListedSearchedDeletedAndOpened() {
        money(USER, "addfunds", "-Add0000000000000001", "700", "success");
        money(USER, "withdrawalfunds", "-Wdr0000000000000001", "300", "success");
        bid("-Bid000000000000000a", "Single Digit", "10", "true");
        bid("-Bid000000000000000b", "Single Digit", "10", "false");
        UserList list = users();
        RecyclerView rows = list.findViewById(R.id.recyclerViewAdminUserList);
        // Three rows: the seeded user plus the two added in @Before.
        assertEquals(3, rows.getAdapter().getItemCount());

        // The prefix matches 9000000005 and 9000000006 but not NUMBER, leaving two rows.
        type(list, R.id.edtxt_searchadminuserlist, "9000000");
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Deleting removes the whole users node; the filter stays applied, so the list drops from
        // two rows to one.
        click(row(rows, "Arjun Rao").findViewById(R.id.imgDeletUser));
        assertNull(db("users/" + ARJUN));
        assertNotNull(db("users/" + ASHA));
        assertEquals(1, rows.getAdapter().getItemCount());

        // Clearing the filter brings the seeded user's row back so it can be opened.
        type(list, R.id.edtxt_searchadminuserlist, "");
        idle();
        click(row(rows, "Ravi Kumar"));
        AdminUserDashboard dashboard = next(list, AdminUserDashboard.class);
        // 700 and 300 are the two success records written above; one "true" and one "false" flag
        // give Win 1, loose 1.
        assertEquals("Total Deposit:- 700", text(dashboard, R.id.txt_all_deposits));
        assertEquals("Total Withdrawal:- 300", text(dashboard, R.id.txt_all_withdrawal));
        assertEquals("Win:- 1 loose:- 1", text(dashboard, R.id.txt_winloose));
    }

    @Test
    public void aUserWithoutANameIsListedAndFoundByNumber() {
        set("users/-SeedUser0000000004", Map.of("userdetails", Map.of("mobileNumber", "9000000007")));
        UserList list = users();
        RecyclerView rows = list.findViewById(R.id.recyclerViewAdminUserList);
        // Four rows: the seed's user, the two added ones and this node, which has no name, no
        // password and no funds.
        assertEquals(4, rows.getAdapter().getItemCount());
        type(list, R.id.edtxt_searchadminuserlist, "9000000007");
        idle();
        // An exact number finds the nameless user on its own.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void creditingFundsRaisesTheWalletAndCountsAsADeposit() {
        UserList list = users();
        click(row(list.findViewById(R.id.recyclerViewAdminUserList), "Ravi Kumar"));
        AdminUserDashboard dashboard = next(list, AdminUserDashboard.class);
        click(dashboard.findViewById(R.id.lt_admin_add_funds));
        AddFundsManual credit = next(dashboard, AddFundsManual.class);
        // The quick-amount button only fills the field; nothing is credited until the button below
        // is pressed.
        click(credit.findViewById(R.id.txt_add_funds_500000));
        assertEquals("500000", ((EditText) credit.findViewById(R.id.edtxt_add_funds)).getText().toString());

        type(credit, R.id.edtxt_add_funds, "50");
        click(credit.findViewById(R.id.btn_add_funds));
        // 50 is below the 100 minimum and is refused before any write.
        assertEquals("Minimum Deposit Amount Is 100 Rs", ShadowToast.getTextOfLatestToast());
        type(credit, R.id.edtxt_add_funds, "150.5");
        click(credit.findViewById(R.id.btn_add_funds));
        // A fractional amount is refused with a different message than a low one.
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        type(credit, R.id.edtxt_add_funds, "500");
        click(credit.findViewById(R.id.btn_add_funds));
        // The seeded wallet holds 5000 (as the withdrawal test checks before any change), so a
        // credit of 500 gives 5500.
        assertEquals(5500L, db("users/" + USER + "/funds/totalAmount"));

        click(row(list.findViewById(R.id.recyclerViewAdminUserList), "Ravi Kumar"));
        AdminUserDashboard again = next(list, AdminUserDashboard.class);
        // The reopened dashboard counts the manual credit as a deposit of 500.
        assertEquals("Total Deposit:- 500", text(again, R.id.txt_all_deposits));
    }

    @Test
    public void approvingAWithdrawalDebitsOnceAndDropsItFromTheList() {
        money(USER, "withdrawalfunds", "-Wdr0000000000000001", "1000", "pending");
        money(ASHA, "withdrawalfunds", "-Wdr0000000000000002", "50", "pending");
        AdminWithdrawalList requests = fromDrawer(admin(), R.id.nav_withdrawal_request, AdminWithdrawalList.class);
        RecyclerView rows = requests.findViewById(R.id.recyclerviewwithdrawallist);
        // Two pending requests from two users, 1000 + 50, give the total of 1050 shown.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Withdrawal Amount :- 1050", text(requests, R.id.txt_withdrawallisttotalamount));
        // A pending withdrawal has not yet touched the wallet.
        assertEquals(5000L, db("users/" + USER + "/funds/totalAmount"));

        type(requests, R.id.edtxt_search, NUMBER.substring(0, 6));
        idle();
        // Both rows still match, because both records carry NUMBER as mob_num.
        assertEquals(2, rows.getAdapter().getItemCount());
        type(requests, R.id.edtxt_search, "");
        idle();

        ((Spinner) row(rows, "1000").findViewById(R.id.SpinWithdrawalStatus)).setSelection(1);
        idle();
        assertEquals("success", db("users/" + USER + "/funds/withdrawalfunds/-Wdr0000000000000001/status"));
        // 5000 − 1000 = 4000 once the request is approved.
        assertEquals(4000L, db("users/" + USER + "/funds/totalAmount"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Withdrawal Amount :- 50", text(requests, R.id.txt_withdrawallisttotalamount));
        // Read again after the list has refreshed, to show the wallet was debited once and not a
        // second time.
        assertEquals(4000L, db("users/" + USER + "/funds/totalAmount"));

        destroy(requests);
        money(ASHA, "withdrawalfunds", "-Wdr0000000000000003", "70", "pending");
        // After the screen is destroyed a new pending request no longer reaches its list, which
        // stays at one row.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void allBidsShowTodaysCountsWinAmountAndSuccessfulMoneyAndARangeNarrowsThem() {
        bid("-Bid000000000000000a", "Single Digit", "10", "true");
        bid("-Bid000000000000000b", "Jodi", "20", "false");
        // Amounts 10, 20 and 30 with flags true, false and pending give one bid in each count.
        bid("-Bid000000000000000c", "Single Digit", "30", "pending");
        money(USER, "addfunds", "-Add0000000000000001", "700", "success");
        // A deposit with status "fail" must not be added to the deposit total.
        money(USER, "addfunds", "-Add0000000000000002", "900", "fail");
        money(USER, "withdrawalfunds", "-Wdr0000000000000001", "300", "success");
        AdminBids all = fromDrawer(admin(), R.id.nav_adminbids, AdminBids.class);
        assertEquals("Bids :- 3 Win :- 1 Loose:- 1 Pending:- 1", text(all, R.id.txt_win_loose_pending));
        // Lose and pending show the staked points, 20 and 30, while the win figure is 950 for a
        // winning bid of 10 points.
        assertEquals("Win :- 950 ₹ Loose :- 20 ₹ Pending :- 30 ₹", text(all, R.id.txt_win_loose_pending_amount));
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Only the success deposit of 700 counts; the failed 900 is left out.
        assertEquals("Deposit :- 700", text(all, R.id.txt_all_deposits));
        assertEquals("Withdrawal :- 300", text(all, R.id.txt_all_withdrawal));

        // The range fields take MM/dd/yyyy; today in both ends keeps every record, so the totals
        // are unchanged.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
        type(all, R.id.editTextFromDate, today);
        type(all, R.id.editTextToDate, today);
        click(all.findViewById(R.id.btn_showbidehistory));
        assertEquals("Win :- 950 ₹ Loose :- 20 ₹ Pending :- 30 ₹", text(all, R.id.txt_win_loose_pending_amount));

        // A past month's range holds none of the records dated now, so the list empties and the
        // deposit total drops to 0.
        type(all, R.id.editTextFromDate, "01/01/2024");
        type(all, R.id.editTextToDate, "01/31/2024");
        click(all.findViewById(R.id.btn_showbidehistory));
        assertEquals(0, ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Deposit :- 0", text(all, R.id.txt_all_deposits));
    }
}
