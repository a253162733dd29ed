/*
 * Drives the admin screens through the shared helpers: each test opens Home, follows a drawer item
 * to the admin panel or one of its screens, types, clicks, and reads back the database paths it
 * expects to change. The seed supplies the markets Kalyan under games/1 and Milan Day under
 * games/2, plus slots, rates and contact settings, and the assertions rely on those keys and
 * values. Toasts, dialogs, list rows and shared text are checked where a screen answers without a
 * write.
 */
package com.ns.virat555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.activities.Admin;
import com.ns.virat555.activities.admin.AdminData;
import com.ns.virat555.activities.admin.CreateCharts;
import com.ns.virat555.activities.admin.CreateGame;
import com.ns.virat555.activities.admin.Jackpot;
import com.ns.virat555.activities.admin.MarketRatesUpdate;
import com.ns.virat555.activities.admin.SingleGameDetails;
import com.ns.virat555.activities.admin.starline;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The admin panel, reached from Home's drawer. */
public class AdminPanelTest extends AppTest {

    @Test
    public void marketsAreEditedOpenedClosedAndDeleted() {
        Admin admin = admin();
        RecyclerView markets = admin.findViewById(R.id.RecyclerViewHome);
        assertEquals(2, markets.getAdapter().getItemCount());
        View kalyan = row(markets, "Kalyan");
        // Kalyan's row edits games/1, so the values typed here are checked under that key after
        // the row's own submit is clicked.
        type(kalyan, R.id.tvOpenNumber, "578");
        type(kalyan, R.id.tvJodiNumber, "02");
        type(kalyan, R.id.tvCLoseNumber, "345");
        click(kalyan.findViewById(R.id.BtnGameSubmitAdmin));
        assertEquals("578", db("games/1/open_number"));
        assertEquals("02", db("games/1/jodi_number"));
        assertEquals("345", db("games/1/close_number"));

        RecyclerView playerList = home().findViewById(R.id.RecyclerViewHome);
        assertTrue(texts(row(playerList, "Kalyan")).containsAll(List.of("578 -", "02 -", "345")));

        // Close writes false and Open writes true to the same market's open_close_flag, and the
        // row is looked up again before each click.
        click(row(markets, "Kalyan").findViewById(R.id.BtnCloseGame));
        assertEquals(false, db("games/1/open_close_flag"));
        click(row(markets, "Kalyan").findViewById(R.id.BtnOpenGame));
        assertEquals(true, db("games/1/open_close_flag"));
        // Deleting Milan Day removes its whole node games/2, and the open list drops to one row.
        click(row(markets, "Milan Day").findViewById(R.id.img_deletegame));
        assertNull(db("games/2"));
        assertEquals(1, markets.getAdapter().getItemCount());
    }

    @Test
    public void createGameAddsAMarketAndConfirms() {
        CreateGame create = fromDrawer(admin(), R.id.nav_creategame, CreateGame.class);
        type(create, R.id.tvGameName, "Rajdhani");
        type(create, R.id.tvOpenTime, "09:00 PM");
        type(create, R.id.tvCloseTime, "11:00 PM");
        type(create, R.id.tvOpenNumber, "***");
        type(create, R.id.tvJodiNumber, "**");
        type(create, R.id.tvCloseNumber, "***");
        // Although "yes" is typed into the flag field, the new market is stored with
        // open_close_flag false.
        type(create, R.id.tvOpenCloseFlag, "yes");
        click(create.findViewById(R.id.btnSaveToFirebase));

        Map<String, Object> market = null;
        // The new market's key is unknown here, so it is found by name among the children of
        // games.
        for (Map<String, Object> m : children("games")) if ("Rajdhani".equals(m.get("game_name"))) market = m;
        assertEquals("09:00 PM", market.get("open_time"));
        assertEquals(false, market.get("open_close_flag"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.openDialogButton) != null);
    }

    /** Taps Share and gives the report's text: the longest of the messages the click sends. */
    private static String share(Activity report) {
        // Drains every activity the click started and keeps the longest EXTRA_TEXT, so a shorter
        // message sent alongside is not returned.
        click(report.findViewById(R.id.BtnShareAdmin));
        String message = "";
        for (Intent sent; (sent = shadowOf(report).getNextStartedActivity()) != null; ) {
            String text = sent.getStringExtra(Intent.EXTRA_TEXT);
            if (text.length() > message.length()) message = text;
        }
        return message;
    }

    @Test
    public void marketReportListsTodaysBidsBySessionWithoutDuplicatesAfterAChange() {
        // today is written in the stored "yyyy-MM-dd HH:mm:ss" form, in the zone loadSeed sets, so
        // every bid's date and timestamp fall on the current day.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        set("users/-SeedUser0000000002", Map.of("userdetails", Map.of("name", "Asha", "mobileNumber", "9000000005", "password", "x"),
                "funds", Map.of("totalAmount", 100)));
        // Each row gives user, bid key, session and amount, and optionally a market: three Kalyan
        // bids from two users (open 100, close 50, open 20) and one Milan Day open bid of 500.
        String[][] bids = {{USER, "-Bid000000000000000a", "open", "100"}, {USER, "-Bid000000000000000b", "close", "50"},
                {"-SeedUser0000000002", "-Bid000000000000000c", "open", "20"},
                {"-SeedUser0000000002", "-Bid000000000000000d", "open", "500", "Milan Day"}};
        for (String[] b : bids) {
            set("users/" + b[0] + "/Bids/" + b[1], Map.ofEntries(Map.entry("amount", b[3]), Map.entry("bid_status", "pending"),
                    Map.entry("close_pana", "N"), Map.entry("date", today), Map.entry("game_company_name", b.length > 4 ? b[4] : "Kalyan"),
                    Map.entry("game_name", "Single Digit"), Map.entry("main_aakda", "3"), Map.entry("session", b[2]),
                    Map.entry("open_pana", "N"), Map.entry("sub_aakda", b[3]), Map.entry("timestamp", today), Map.entry("win_loose_flag", "pending")));
        }
        Admin admin = admin();
        click(row(admin.findViewById(R.id.RecyclerViewHome), "Kalyan").findViewById(R.id.BtnShareAdmin));
        SingleGameDetails report = next(admin, SingleGameDetails.class);
        // Only Kalyan's bids count: three of them, 100 + 50 + 20 = 170, with the Milan Day 500
        // left out.
        assertEquals("Total Bids :- 3", text(report, R.id.tvtotabids));
        assertEquals("Toal Amount :- 170 Rs", text(report, R.id.tvtotaamount));

        set("users/" + USER + "/funds/totalAmount", 4000);
        // A wallet change while the report is open must leave both totals as they were, so no bid
        // is counted twice after a database change.
        assertEquals("Total Bids :- 3", text(report, R.id.tvtotabids));
        assertEquals("Toal Amount :- 170 Rs", text(report, R.id.tvtotaamount));
        Spinner session = report.findViewById(R.id.spin_session);
        // Selection 1 lists one row, the close bid, and selection 0 lists two, the open bids of
        // 100 and 20.
        session.setSelection(1);
        idle();
        RecyclerView list = report.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        session.setSelection(0);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The shared open-session text totals 100 + 20 = 120, and a second share must give the
        // same text, not a total added onto the first.
        String firstShare = share(report);
        assertTrue(firstShare, firstShare.contains("Total amount :- 120Rs"));
        assertEquals(firstShare, share(report));
        // Selection 3 lists all four bids, Milan Day's included, and Total Bids follows to 4.
        session.setSelection(3);
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Total Bids :- 4", text(report, R.id.tvtotabids));
        set("users/" + USER + "/funds/totalAmount", 3000);
        // The count stays at four after another change, so no bid is listed twice.
        assertEquals(4, list.getAdapter().getItemCount());

        // Once the report is destroyed, a bid copied in from -Bid000000000000000a must not reach
        // its list, which stays at four.
        destroy(report);
        set("users/" + USER + "/Bids/-Bid000000000000000e", db("users/" + USER + "/Bids/-Bid000000000000000a"));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void jackpotAndStarlineResultsGoUnderTheirSlotKeys() {
        Admin admin = admin();
        Jackpot jackpot = fromDrawer(admin, R.id.nav_jackpot, Jackpot.class);
        RecyclerView slots = jackpot.findViewById(R.id.recyclerView);
        // Rows are found by their time: the 10:00 AM slot writes to jackpot/1 and the 10:00 PM
        // slot to jackpot/5.
        View first = row(slots, "10:00 AM");
        type(first, R.id.tvOpenNumber, "4");
        click(first.findViewById(R.id.tvSubmit));
        assertEquals("4", db("jackpot/1/number"));
        View last = row(slots, "10:00 PM");
        type(last, R.id.tvOpenNumber, "9");
        click(last.findViewById(R.id.tvSubmit));
        assertEquals("9", db("jackpot/5/number"));

        starline results = fromDrawer(admin, R.id.nav_starline, starline.class);
        RecyclerView starSlots = results.findViewById(R.id.recyclerView);
        // The last laid-out starline row, with every row laid out on AppTest's tall screen, is the
        // slot stored under starline/5.
        View lastStar = starSlots.getChildAt(starSlots.getChildCount() - 1);
        type(lastStar, R.id.tvOpenNumber, "7");
        click(lastStar.findViewById(R.id.btn_submit));
        assertEquals("7", db("starline/5/number"));
        // The flag is stored under marketFlag, the bean name in ModelJackpotRecyclerView, and
        // nothing is written under market_flag.
        assertEquals(true, db("starline/5/marketFlag"));
        assertNull(db("starline/5/market_flag"));
    }

    @Test
    public void newRatesAreWrittenWithTheirPercentageAndInvalidOnesAreNot() {
        MarketRatesUpdate rates = fromDrawer(admin(), R.id.nav_marketratesupdate, MarketRatesUpdate.class);
        RecyclerView rows = rates.findViewById(R.id.recyclerView);
        // The jodi row is rates/1; a valid second rate of 900 is written both as secondRate and as
        // percentage.
        View jodi = row(rows, "jodi");
        type(jodi, R.id.tvFirstRate, "10");
        type(jodi, R.id.tvSecondRate, "900");
        click(jodi.findViewById(R.id.btn_submit));
        assertEquals("900", db("rates/1/secondRate"));
        assertEquals("900", db("rates/1/percentage"));

        View single = row(rows, "Singleank");
        // Singleank is rates/0: a non-numeric first rate is refused with a toast, and firstRate
        // keeps its seeded 10.
        type(single, R.id.tvFirstRate, "ten");
        click(single.findViewById(R.id.btn_submit));
        assertEquals("10", db("rates/0/firstRate"));
        assertEquals("Failed try again, INVALID INPUT", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chartsAndContactSettingsAreSaved() {
        Admin admin = admin();
        // The chart goes to charts/Kalyan/{date} as one node holding the four typed fields under
        // openPana, jodi, closePana and date.
        CreateCharts charts = fromDrawer(admin, R.id.nav_createcharts, CreateCharts.class);
        type(charts, R.id.editTextFromDate, "2024-02-01");
        type(charts, R.id.txt_createcharts_openpana, "128");
        type(charts, R.id.txt_createcharts_jodi, "11");
        type(charts, R.id.txt_createcharts_closepana, "470");
        click(charts.findViewById(R.id.btn_submit_chart));
        assertEquals(Map.of("openPana", "128", "jodi", "11", "closePana", "470", "date", "2024-02-01"), db("charts/Kalyan/2024-02-01"));

        AdminData data = fromDrawer(admin, R.id.nav_changenumber, AdminData.class);
        type(data, R.id.tvCallNow, "9000000009");
        type(data, R.id.tvChatNow, "9000000008");
        // A five-digit mobile number blocks the whole save: callnow keeps its seeded 9000000001
        // although a new call number was typed.
        type(data, R.id.tvMobileNumber, "12345");
        type(data, R.id.tvTelegramChannel, "https://t.me/new");
        type(data, R.id.tvWebsiteUrl, "https://new.example");
        click(data.findViewById(R.id.btnSaveToFirebase));
        assertEquals("9000000001", db("admin/appdata/callnow"));
        type(data, R.id.tvMobileNumber, "9000000007");
        click(data.findViewById(R.id.btnSaveToFirebase));
        assertEquals("9000000009", db("admin/appdata/callnow"));
        assertEquals("9000000007", db("admin/appdata/mobilenumber"));
        assertEquals("https://t.me/new", db("admin/appdata/telegramchannel"));
        assertFalse(data.isFinishing());

        set("games", null);
        // With the games node removed there is no market for the chart, so the same entries are
        // refused with the All fields are required toast.
        CreateCharts noGames = fromDrawer(admin, R.id.nav_createcharts, CreateCharts.class);
        type(noGames, R.id.editTextFromDate, "2024-02-02");
        type(noGames, R.id.txt_createcharts_openpana, "128");
        type(noGames, R.id.txt_createcharts_jodi, "11");
        type(noGames, R.id.txt_createcharts_closepana, "470");
        click(noGames.findViewById(R.id.btn_submit_chart));
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
    }
}
