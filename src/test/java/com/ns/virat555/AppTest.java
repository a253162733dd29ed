package com.ns.virat555;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/** Shared set-up: the seed loaded into the database stand-in, empty preferences, a tall screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public abstract class AppTest {

    protected static final String USER = "-SeedUser0000000001";
    protected static final String NUMBER = "9876543210";

    @Before
    public void loadSeed() throws Exception {
        // Market times are "hh:mm a" of today: a zone where it is now midday keeps "an hour from
        // now" and "an hour ago" on today's date whenever the tests run.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", 12 - utcHour)));
        FirebaseDatabase.importJson(new String(Files.readAllBytes(Paths.get("src/main/assets/seed.json")), "UTF-8"));
        prefs().edit().clear().commit();
        CONTROLLERS.clear();
        com.ns.virat555.utils.MyUtility.OpenNumber = "10";
        com.ns.virat555.utils.MyUtility.fullsangamOpenNumber = "-1";
        com.ns.virat555.utils.MyUtility.fullsangamcloseNumber = "-1";
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("virat555", Context.MODE_PRIVATE);
    }

    /** A player logged in, with an MPIN already entered. */
    protected static void loggedIn(String number) {
        prefs().edit().putString("mobileNumber", number).putString("mpin", "1234").commit();
    }

    /** Runs everything posted to the main looper: database callbacks, task listeners, clicks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value stored at a path, as getValue() gives it. */
    protected static Object db(String path) {
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    protected static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /** The next activity started from this one, built and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(Robolectric.buildActivity(type, intent));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return launch(Robolectric.buildActivity(type));
    }

    private static <T extends Activity> T launch(ActivityController<T> controller) {
        T activity = controller.setup().get();
        CONTROLLERS.put(activity, controller);
        idle();
        return activity;
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** The user comes back to this activity from the one it started. */
    protected static void returnTo(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    /** The user leaves this activity for good. */
    protected static void destroy(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().destroy();
        idle();
    }

    /** Home after login, with the MPIN check that it starts set aside. */
    protected static Activity home() {
        loggedIn(NUMBER);
        Activity home = start(com.ns.virat555.activities.Home.class);
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** The screen that a drawer item (of Home or Admin) opens. */
    protected static <T extends Activity> T fromDrawer(Activity from, int item, Class<T> screen) {
        ((com.google.android.material.navigation.NavigationView) from.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(item, 0);
        idle();
        return next(from, screen);
    }

    /** The admin panel, opened from Home's drawer. */
    protected static com.ns.virat555.activities.Admin admin() {
        return fromDrawer(home(), R.id.nav_adminpanel, com.ns.virat555.activities.Admin.class);
    }

    /** Answers Yes (or the first button) in the dialog on top. */
    protected static void confirm() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            click(((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** "hh:mm a" that many minutes from now, in English as the database stores times. */
    protected static String time(int minutesFromNow) {
        Calendar then = Calendar.getInstance();
        then.add(Calendar.MINUTE, minutesFromNow);
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(then.getTime());
    }

    /** The row of a list whose texts include this text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The children of a node as maps, in key order. */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> children(String path) {
        Object value = db(path);
        List<Map<String, Object>> out = new ArrayList<>();
        if (value instanceof Map) out.addAll(new TreeMap<>((Map<String, Map<String, Object>>) value).values());
        if (value instanceof List) out.addAll((List<Map<String, Object>>) value);
        return out;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** Taps a bid screen's Submit and confirms. */
    protected static void placeBids(Activity screen) {
        click(screen.findViewById(R.id.lt_continue));
        confirm();
    }

    /** Taps a date field and picks that day of the month shown in its date picker. */
    protected static void pickDay(androidx.fragment.app.FragmentActivity screen, int field, String day) {
        click(screen.findViewById(field));
        for (androidx.fragment.app.Fragment picker : screen.getSupportFragmentManager().getFragments()) {
            if (!(picker instanceof androidx.fragment.app.DialogFragment) || !picker.isVisible()) continue;
            View root = ((androidx.fragment.app.DialogFragment) picker).getDialog().getWindow().getDecorView();
            android.widget.GridView days = root.findViewById(com.google.android.material.R.id.month_grid);
            for (int i = 0; i < days.getChildCount(); i++) {
                if (texts(days.getChildAt(i)).contains(day)) {
                    days.performItemClick(days.getChildAt(i), days.getFirstVisiblePosition() + i, 0);
                }
            }
            click(root.findViewById(com.google.android.material.R.id.confirm_button));
        }
    }

    /** Every text shown below a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
