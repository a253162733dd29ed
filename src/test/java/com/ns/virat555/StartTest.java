/*
 * Covers how the app starts: login, the stored-number shortcut, MPIN creation and checking, Home's
 * markets and wallet, back and logout, and notifications on result changes. typeAndLogin fills a
 * freshly started Login and taps the button, and tests that begin at Home call loggedIn first.
 * serviceThreads counts live threads whose stacks run code of the service class, so a test can
 * require exactly one worker and then none after destroy.
 */
package com.ns.virat555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ns.virat555.activities.CreateMpin;
import com.ns.virat555.activities.Home;
import com.ns.virat555.activities.Login;
import com.ns.virat555.activities.ValidateMpin;
import com.ns.virat555.services.MyForegroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Login, the MPIN, Home and its notifications, started as the launcher starts the app. */
public class StartTest extends AppTest {

    /**
     * Returns the Login activity itself, so a test can check whether it finished and which
     * activity it started.
     */
    private Login typeAndLogin(String number, String password) {
        Login login = start(Login.class);
        type(login, R.id.edtxt_mobilenumber, number);
        type(login, R.id.edtxt_password, password);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void loginOpensHomeWithTheMarketsAndTheWallet() {
        Login login = typeAndLogin(NUMBER, "ravi@123");
        // A good login finishes Login and stores both the number and the user's name in
        // preferences.
        assertTrue(login.isFinishing());
        assertEquals(NUMBER, prefs().getString("mobileNumber", null));
        assertEquals("Ravi Kumar", prefs().getString("name", null));

        Home home = next(login, Home.class);
        RecyclerView markets = home.findViewById(R.id.RecyclerViewHome);
        // Two markets come from the data; the result texts appear separately, with a trailing dash
        // on the first two.
        assertEquals(2, markets.getAdapter().getItemCount());
        List<String> shown = texts(markets);
        assertTrue(shown.toString(), shown.containsAll(List.of("Kalyan", "123 -", "68 -", "459", "Milan Day")));
        assertEquals("5000", text(home, R.id.txt_walletamount));
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.slider)).getChildCount());
        // Home also stores rates in preferences, here 950 under jodi.
        assertEquals("950", prefs().getString("jodi", null));
    }

    @Test
    public void backOnHomeAsksAndExitsKeepingTheLogin() {
        loggedIn(NUMBER);
        Home home = start(Home.class);
        // After the exit prompt is confirmed, Home finishes but the stored number stays.
        home.onBackPressed();
        confirm();
        assertTrue(home.isFinishing());
        assertEquals(NUMBER, prefs().getString("mobileNumber", null));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() {
        Login login = typeAndLogin(NUMBER, "wrong");
        assertFalse(login.isFinishing());
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty number must neither log in nor store anything.
        login = typeAndLogin("", "ravi@123");
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("mobileNumber", null));
    }

    @Test
    public void aStoredNumberGoesStraightToHome() {
        loggedIn(NUMBER);
        Login login = start(Login.class);
        // With a number already stored, Login finishes at once and hands over to Home.
        assertTrue(login.isFinishing());
        next(login, Home.class);
    }

    @Test
    public void homeAsksForAnMpinCreatedOnceAndThenValidatesIt() {
        // Only the number is stored and there is no mpin, so Home sends the user to CreateMpin;
        // commit writes it synchronously before Home starts.
        prefs().edit().putString("mobileNumber", NUMBER).commit();
        Home home = start(Home.class);
        CreateMpin create = next(home, CreateMpin.class);
        // Saving with an empty field is refused with a toast and leaves the screen open.
        click(create.findViewById(R.id.btn_save));
        assertEquals("Enter an MPIN", ShadowToast.getTextOfLatestToast());
        type(create, R.id.edtxt_mpin, "4321");
        click(create.findViewById(R.id.btn_save));
        assertTrue(create.isFinishing());
        assertEquals("4321", prefs().getString("mpin", null));

        // A second Home now finds the stored mpin and opens ValidateMpin instead of CreateMpin.
        ValidateMpin validate = next(start(Home.class), ValidateMpin.class);
        type(validate, R.id.edtxt_mpin, "1111");
        click(validate.findViewById(R.id.btn_submit));
        assertFalse(validate.isFinishing());
        assertEquals("Wrong MPIN", ShadowToast.getTextOfLatestToast());
        type(validate, R.id.edtxt_mpin, "4321");
        click(validate.findViewById(R.id.btn_submit));
        assertTrue(validate.isFinishing());
    }

    @Test
    public void forgotMpinLeadsToCreateMpinAndBackDoesNotUncoverHome() {
        ValidateMpin validate = start(ValidateMpin.class);
        click(validate.findViewById(R.id.forgot_mpin));
        Intent intent = shadowOf(validate).getNextStartedActivity();
        assertEquals(CreateMpin.class.getName(), intent.getComponent().getClassName());
        // The extra marks the create screen as reached through forgot MPIN.
        assertEquals("forgot_mpin", intent.getStringExtra("forgot_mpin"));
        // Back finishes ValidateMpin itself, so it cannot return to the Home behind it.
        validate.onBackPressed();
        assertTrue(validate.isFinishing());
    }

    @Test
    public void logoutFromTheDrawerClearsPreferencesAndOpensLogin() {
        loggedIn(NUMBER);
        Home home = start(Home.class);
        // Home's own start-up launch is taken off the queue first, so only the launch after logout
        // is left for next.
        shadowOf(home).getNextStartedActivity();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout1, 0);
        // Pending main-thread work runs before the latest dialog is read.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Logout clears every preference, not only the number.
        assertTrue(prefs().getAll().isEmpty());
        next(home, Login.class);
    }

    @Test
    public void aMarketResultChangeWhileHomeRunsPostsANotificationAndHomeStartsTheService() {
        loggedIn(NUMBER);
        Home home = start(Home.class);
        // Opening Home starts the foreground service.
        assertEquals(MyForegroundService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is taken first, since notifications may already exist before the change.
        int before = shadowOf(manager).getAllNotifications().size();

        set("games/1/open_number", "589");
        // One change to market 1's open number while Home is alive adds exactly one notification,
        // titled with that market's name.
        assertEquals(before + 1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Kalyan", shadowOf(shadowOf(manager).getAllNotifications().get(before)).getContentTitle());

        RecyclerView markets = home.findViewById(R.id.RecyclerViewHome);
        // After destroy, neither a further change nor a third market may add a notification or a
        // row: the count stays at before + 1 and the list at 2.
        destroy(home);
        set("games/1/open_number", "590");
        set("games/3", Map.of("game_name", "Rajdhani", "open_time", "09:00 PM", "close_time", "11:00 PM"));
        assertEquals(before + 1, shadowOf(manager).getAllNotifications().size());
        assertEquals(2, markets.getAdapter().getItemCount());
    }

    private static int serviceThreads() {
        // Each thread counts once, at its first frame whose class name starts with the service
        // class name, so nested classes such as MyForegroundService$1 also match.
        int threads = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(MyForegroundService.class.getName())) {
                    threads++;
                    break;
                }
            }
        }
        return threads;
    }

    @Test
    public void theServiceRunsOneThreadAndItsListenerAndEndsBothWhenDestroyed() throws Exception {
        // Two start commands on one created service must still leave a single worker thread.
        ServiceController<MyForegroundService> service = Robolectric.buildService(MyForegroundService.class).create().startCommand(0, 1).startCommand(0, 2);
        idle();
        // A thread just started may not show its first frame yet
        for (int i = 0; i < 50 && serviceThreads() == 0; i++) Thread.sleep(20);
        assertEquals(1, serviceThreads());
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are cleared so the count reflects only the coming change.
        manager.cancelAll();
        set("games/1/open_number", "589");
        // One change giving exactly one notification shows a single listener despite the two start
        // commands.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // After destroy, a further change must post nothing.
        service.destroy();
        manager.cancelAll();
        set("games/1/open_number", "590");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // The worker thread must end within about 50 × 20 ms, roughly 1 second.
        for (int i = 0; i < 50 && serviceThreads() > 0; i++) Thread.sleep(20);
        assertEquals(0, serviceThreads());
    }
}
