/*
 * Resolves the activity that answers MAIN with the LAUNCHER category inside the app's own package,
 * so the screen started is the one the manifest declares rather than a class named here. print
 * then walks the decor view depth first. It skips any view that is not VISIBLE along with its
 * whole subtree, and prints text or, failing that, a bracketed hint.
 */
package com.ns.virat555;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (README), not a test: the host's part only. It loads the seed into the database, starts the
 * manifest's launcher activity as Android does, and prints the texts of the views it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The seed path is relative to the module directory, so the command must run from there;
        // the file is read as UTF-8.
        FirebaseDatabase.importJson(new String(Files.readAllBytes(Paths.get("src/main/assets/seed.json")), "UTF-8"));
        // Picasso's content provider is set up before any activity starts loading images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no launcher activity resolves, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The explicit component makes the intent the activity receives match the one a launcher
        // would deliver.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        // Posted main-thread work runs before the views are read, so text filled in after setup is
        // printed too.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shown text wins; an empty field falls back to its hint as "[hint]", and an empty
            // field with no hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
