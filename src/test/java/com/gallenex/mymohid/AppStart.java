/*
 * Runs one Robolectric session that seeds the preferences, builds the chosen activity through its
 * full setup, prints its texts and renders its decor view into a PNG. Both paths are relative to
 * the working directory, so it must run from the module root, and the target directory must
 * already exist for the write to succeed.
 */
package com.gallenex.mymohid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (not a test): loads stubs/sample_data.properties
 * into the default SharedPreferences, starts the activity named by -Dactivity (the launcher,
 * salat.MainSalatActivity, by default), prints the text of each visible TextView and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Properties sampleData = new Properties();
        try (Reader reader = new FileReader("stubs/sample_data.properties")) {
            sampleData.load(reader);
        }
        // Every property is stored with putString, so only preferences the app reads as strings
        // can be seeded this way. A value read with getInt or getBoolean would not match its type.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (String key : sampleData.stringPropertyNames()) {
            editor.putString(key, sampleData.getProperty(key));
        }
        editor.commit();

        // The property is a name relative to the app package, so -Dactivity=PR.MainPRActivity
        // starts com.gallenex.mymohid.PR.MainPRActivity.
        String activityName = "com.gallenex.mymohid." + System.getProperty("activity", "salat.MainSalatActivity");
        // asSubclass throws a ClassCastException right away if the named class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(activityName).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is laid out at
        // the configured screen size before it is printed and drawn.
        View root = Robolectric.buildActivity(activityClass).setup().get().getWindow().getDecorView();
        printTexts(root);

        // The bitmap takes the decor view's laid-out size, and a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Walks the tree depth-first, parent before children. isShown leaves out views under any
     * hidden ancestor, and text views with empty text are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
