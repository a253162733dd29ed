/*
 * Tests the player screens reached from Home's buttons, bottom navigation and drawer, driven by
 * taps and typed text. Each test checks the database nodes, preferences or intents those screens
 * produce. installWhatsApp and bid stage outside state before a screen opens. Several tests write
 * data while a screen is open, or after it is destroyed, to check whether its list follows the
 * change.
 */
package com.ns.virat555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.activities.Admin;
import com.ns.virat555.activities.BankAccount;
import com.ns.virat555.activities.Charts;
import com.ns.virat555.activities.Enquiry;
import com.ns.virat555.activities.ManualQrCode;
import com.ns.virat555.activities.Withdrawal;
import com.ns.virat555.activities.admin.CreateCharts;
import com.ns.virat555.activities.history.BidHistory;
import com.ns.virat555.activities.history.WinHistory;
import com.ns.virat555.activities.shareandearn.ShareAndEarn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The player's screens, opened from Home as a player opens them. */
public class PlayerScreensTest extends AppTest {

    /**
     * Funds node of the test user; withdrawal requests and the totalAmount balance both sit under
     * it.
     */
    private static final String FUNDS = "users/" + USER + "/funds";

    /**
     * Registers a package named com.whatsapp with Robolectric's package manager, so code that
     * checks for this package finds it installed.
     */
    private static void installWhatsApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context().getPackageManager()).installPackage(whatsapp);
    }

    /**
     * Writes one complete Kalyan single-digit bid of 10 under the given key. The timestamp fills
     * both date and timestamp, and flag sets win_loose_flag; the tests use pending, true and
     * false.
     */
    private static void bid(String key, String timestamp, String flag, String digit) {
        set("users/" + USER + "/Bids/" + key, Map.ofEntries(Map.entry("amount", "10"), Map.entry("bid_status", "pending"),
                Map.entry("close_pana", "N"), Map.entry("date", timestamp), Map.entry("game_company_name", "Kalyan"),
                Map.entry("game_name", "Single Digit"), Map.entry("main_aakda", digit), Map.entry("session", "open"),
                Map.entry("open_pana", "N"), Map.entry("sub_aakda", "10"), Map.entry("timestamp", timestamp),
                Map.entry("win_loose_flag", flag)));
    }

    @Test
    public void addFundsShowsTheAdminsQrAndItsWhatsAppLinkOpens() throws Exception {
        installWhatsApp();
        Activity home = home();
        click(home.findViewById(R.id.lt_addfunds));
        ManualQrCode screen = next(home, ManualQrCode.class);
        ImageView qr = screen.findViewById(R.id.img_qr);
        // Picasso decodes on its own threads and batches results on the clock: let time pass.
        for (int i = 0; i < 100 && qr.getDrawable() == null; i++) {
            // The real sleep lets Picasso's worker threads progress, and idling the main looper
            // for 100 ms delivers any batched result. The 100 rounds cap the real wait at about 2
            // seconds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(qr.getDrawable());

        click(screen.findViewById(R.id.lt_watsapp));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://api.whatsapp.com/send"));
    }

    @Test
    public void aWithdrawalRequestIsPendingAndOneOverTheBalanceIsRefused() {
        Activity home = home();
        click(home.findViewById(R.id.lt_withdraw));
        Withdrawal screen = next(home, Withdrawal.class);
        // The wallet starts at 5000, so 6000 must be refused and 1000 accepted.
        assertEquals("5000", text(screen, R.id.txt_walletamount));

        type(screen, R.id.edtxt_withdrawal_funds, "6000");
        click(screen.findViewById(R.id.btn_withdrawal_funds));
        assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
        // A refused request leaves no child at all under withdrawalfunds.
        assertTrue(children(FUNDS + "/withdrawalfunds").isEmpty());

        type(screen, R.id.edtxt_withdrawal_funds, "1000");
        click(screen.findViewById(R.id.btn_withdrawal_funds));
        List<Map<String, Object>> requests = children(FUNDS + "/withdrawalfunds");
        assertEquals(1, requests.size());
        assertEquals("1000", requests.get(0).get("amount"));
        assertEquals("pending", requests.get(0).get("status"));
        assertEquals(NUMBER, requests.get(0).get("mob_num"));
        // The balance is still 5000 after the request, so a pending withdrawal does not deduct its
        // amount.
        assertEquals(5000L, db(FUNDS + "/totalAmount"));
    }

    @Test
    public void bankDetailsAreSavedAndShownAgainAndMismatchedNumbersRefused() {
        Activity home = home();
        BankAccount screen = fromDrawer(home, R.id.nav_bank_account, BankAccount.class);
        type(screen, R.id.edtxt_name, "Ravi Kumar");
        type(screen, R.id.edtxt_accountnumber, "1234567890");
        // The confirmation differs in its last digit, so saving must be refused and nothing
        // written under bankdetails.
        type(screen, R.id.edtxt_caccountnumber, "1234567899");
        type(screen, R.id.edtxt_bankname, "State Bank");
        type(screen, R.id.edtxt_branchaddress, "Pune");
        type(screen, R.id.edtxt_ifsccode, "SBIN0000001");
        type(screen, R.id.edtxt_upiid, "ravi@upi");
        click(screen.findViewById(R.id.btn_save));
        assertEquals("Account numbers do not match", ShadowToast.getTextOfLatestToast());
        assertNull(db("users/" + USER + "/bankdetails"));

        // Only the confirmation is retyped; every other field keeps its text from the first
        // attempt.
        type(screen, R.id.edtxt_caccountnumber, "1234567890");
        click(screen.findViewById(R.id.btn_save));
        // A fresh screen from the drawer must load the saved values back into its fields.
        BankAccount again = fromDrawer(home, R.id.nav_bank_account, BankAccount.class);
        assertEquals("1234567890", text(again, R.id.edtxt_accountnumber));
        assertEquals("SBIN0000001", text(again, R.id.edtxt_ifsccode));
        assertEquals("ravi@upi", text(again, R.id.edtxt_upiid));
    }

    @Test
    public void bidHistoryListsTodayOrARangeAndWinHistoryOnlyWins() {
        // Now is formatted in the same yyyy-MM-dd HH:mm:ss form the bids store, so two bids fall
        // on today and the third on 2024-01-10.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        bid("-Bid000000000000000a", now, "pending", "3");
        bid("-Bid000000000000000b", now, "true", "4");
        bid("-Bid000000000000000c", "2024-01-10 11:00:00", "false", "5");
        Activity home = home();
        click(home.findViewById(R.id.bottom_navigation).findViewById(R.id.nav_my_bids));
        BidHistory bids = next(home, BidHistory.class);
        RecyclerView list = bids.findViewById(R.id.recyclerView);
        // With no range chosen, only today's two bids are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Dates are typed as MM/dd/yyyy; the January 2024 range holds only the older bid, whose
        // digit is 5.
        type(bids, R.id.editTextFromDate, "01/01/2024");
        type(bids, R.id.editTextToDate, "01/31/2024");
        click(bids.findViewById(R.id.btn_showbidehistory));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("5"));

        // Win history lists only the bid flagged true, whose digit is 4.
        WinHistory wins = fromDrawer(home, R.id.nav_win_history, WinHistory.class);
        RecyclerView winList = wins.findViewById(R.id.recyclerView);
        assertEquals(1, winList.getAdapter().getItemCount());
        assertTrue(texts(winList).contains("4"));
    }

    @Test
    public void aSettledBidShowsItsBadgeInARowThatShowedAPendingOne() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        bid("-Bid000000000000000a", now, "pending", "3");
        Activity home = home();
        BidHistory bids = fromDrawer(home, R.id.nav_my_bids_drawer, BidHistory.class);
        RecyclerView list = bids.findViewById(R.id.recyclerView);
        set("users/" + USER + "/Bids/-Bid000000000000000a/win_loose_flag", "true");
        // The flag changed to true while the open list still showed the pending bid. Filtering to
        // today, in the MM/dd/yyyy form the fields use, then rebinds that same row.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
        type(bids, R.id.editTextFromDate, today);
        type(bids, R.id.editTextToDate, today);
        click(bids.findViewById(R.id.btn_showbidehistory));
        // The first row is the one that showed the pending bid, and its win or lose badge must now
        // be visible.
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_winloose).getVisibility());
    }

    @Test
    public void aDayPickedWestOfUtcIsTheDayShownAndStored() {
        // With the zone five hours west of UTC, a day handled as UTC midnight but formatted in
        // local time would show as the day before. The asserts require the picked 15 and 16
        // unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        // The expected month is read in UTC, for example 03/, and the picked day must follow it
        // directly.
        SimpleDateFormat utcMonth = new SimpleDateFormat("MM/", Locale.ROOT);
        utcMonth.setTimeZone(TimeZone.getTimeZone("UTC"));
        String month = utcMonth.format(new Date());
        Activity home = home();
        BidHistory bids = fromDrawer(home, R.id.nav_my_bids_drawer, BidHistory.class);
        pickDay(bids, R.id.editTextFromDate, "15");
        pickDay(bids, R.id.editTextToDate, "16");
        assertTrue(text(bids, R.id.editTextFromDate).startsWith(month + "15/"));
        assertTrue(text(bids, R.id.editTextToDate).startsWith(month + "16/"));

        // Create Charts is reached through the admin panel's own drawer, and it shows the picked
        // date with the day last, after a dash.
        CreateCharts charts = fromDrawer(fromDrawer(home, R.id.nav_adminpanel, Admin.class), R.id.nav_createcharts, CreateCharts.class);
        pickDay(charts, R.id.editTextFromDate, "15");
        assertTrue(text(charts, R.id.editTextFromDate).endsWith("-15"));
    }

    @Test
    public void chartsReferralEarningsAndEnquiryLinks() {
        set("charts/Kalyan/2024-01-10", Map.of("openPana", "123", "jodi", "68", "closePana", "459", "date", "2024-01-10"));
        set("users/" + USER + "/refrels/-Ref0000000000000001", Map.of("amount", 100, "mob_number", "9000000002", "time_stamp", "2024-01-10 10:00:00"));
        set("users/" + USER + "/refrels/-Ref0000000000000002", Map.of("amount", 50, "mob_number", "9000000003", "time_stamp", "2024-01-11 10:00:00"));
        Activity home = home();
        // The chart icon on Home's Kalyan row opens its chart list, where the single entry written
        // above shows its jodi, 68.
        click(row(home.findViewById(R.id.RecyclerViewHome), "Kalyan").findViewById(R.id.img_charts));
        Charts charts = next(home, Charts.class);
        RecyclerView rows = charts.findViewById(R.id.RecyclerViewCharts);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("68"));

        ShareAndEarn earn = fromDrawer(home, R.id.nav_earnings, ShareAndEarn.class);
        // The earnings total sums the two referrals, 100 + 50 = 150, followed by the rupee sign.
        assertEquals("150 ₹", text(earn, R.id.txt_walletamount));
        RecyclerView referrals = earn.findViewById(R.id.recyclerViewshareandearn);
        assertEquals(2, referrals.getAdapter().getItemCount());
        // A third referral is written after destroy, and the list must still count 2, so a
        // destroyed screen no longer follows the referrals.
        destroy(earn);
        set("users/" + USER + "/refrels/-Ref0000000000000003", Map.of("amount", 20, "mob_number", "9000000004", "time_stamp", "2024-01-12 10:00:00"));
        assertEquals(2, referrals.getAdapter().getItemCount());

        // The package is present before Enquiry opens, so chat now can start its VIEW intent.
        installWhatsApp();
        Enquiry enquiry = fromDrawer(home, R.id.nav_enqiry, Enquiry.class);
        click(enquiry.findViewById(R.id.lt_chatnow));
        assertEquals(Intent.ACTION_VIEW, shadowOf(enquiry).getNextStartedActivity().getAction());
        click(enquiry.findViewById(R.id.lt_callnow));
        Intent call = shadowOf(enquiry).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Call now starts a dial intent carrying the contact number as a tel: URI rather than
        // placing a call.
        assertEquals("tel:9000000001", call.getDataString());
    }
}
