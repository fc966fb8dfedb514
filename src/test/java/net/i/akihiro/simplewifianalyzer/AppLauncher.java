/*
 * Starts an activity under Robolectric with native graphics, prints the visible text it shows and
 * saves a PNG of its window. The activity class and extras come from system properties, and the
 * intent is built from them. The activity is then taken through setup and the looper is idled
 * before the view tree is read and drawn.
 */
package net.i.akihiro.simplewifianalyzer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: creates an activity through its normal lifecycle under Robolectric, prints the
 * texts it shows and writes a picture of it to target/screen-NAME.png. The activity is MainActivity,
 * or the class named by -Dactivity=; -Dextra.NAME=value adds a string extra to its intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", MainActivity.class.getName());
        // Class.forName throws if the name is unknown, and asSubclass throws ClassCastException if
        // the class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        // Every property named "extra.X" becomes a string extra X. For example, -Dextra.id=A adds
        // "id" with value "A".
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring("extra.".length()), System.getProperty(key));
            }
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Work posted during startup runs before the screen is read, so its texts and layout are
        // included.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        printTexts(root);
        // The bitmap has the decor view's laid-out size. createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist there or the
        // stream fails to open.
        File file = new File("target/screen-" + activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order, printing each non-empty TextView, button labels
     * included. A view that is not VISIBLE cuts off its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
