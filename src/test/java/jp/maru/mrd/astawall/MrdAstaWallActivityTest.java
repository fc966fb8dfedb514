/*
 * Checks the app wall screen as it is reached from the main screen. Its icons get a title and an
 * image, and a tap on an icon or on the privacy mark starts a view intent. The close button and
 * the back key finish it. Each test opens the wall through the main screen's "More apps" button,
 * then builds the wall from the intent that button started. Views are found either by resource
 * name or by searching the view tree.
 */
package jp.maru.mrd.astawall;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.i.akihiro.simplewifianalyzer.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MrdAstaWallActivityTest {

    /**
     * A depth-first search that returns the first view of the given type. When text is not null,
     * that view's text must also match. The cast to TextView is only done when text is given, so
     * text may be null for types that are not text views.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The button's intent is checked to target the wall, and is then used to build the real wall.
     * The main looper is idled so work posted at startup finishes before the caller inspects the
     * screen.
     */
    private static MrdAstaWallActivity openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(main.getWindow().getDecorView(), Button.class, "More apps").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MrdAstaWallActivity.class.getName(), intent.getComponent().getClassName());
        MrdAstaWallActivity wall = Robolectric.buildActivity(MrdAstaWallActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return wall;
    }

    /**
     * Looks an id up by its resource name in the wall's package. getIdentifier returns 0 when no
     * id has that name.
     */
    private static int id(MrdAstaWallActivity wall, String name) {
        return wall.getResources().getIdentifier(name, "id", wall.getPackageName());
    }

    @Test
    public void iconsAreFilledAndATouchOpensTheirPage() {
        MrdAstaWallActivity wall = openFromMainScreen();
        // Once loading has finished, both the loading view and the progress bar are hidden.
        assertEquals(View.GONE, wall.findViewById(id(wall, "mrd_asta_wall_loading")).getVisibility());
        assertEquals(View.GONE, wall.findViewById(id(wall, "mrd_asta_wall_progressbar")).getVisibility());
        View icon = wall.findViewById(id(wall, "mrd_asta_wall_icon2"));
        // The icon's title and image are found by tag inside the icon container.
        assertEquals("YOUR_ASTA_WALL_MEDIA_ID 2", ((TextView) icon.findViewWithTag("title")).getText().toString());
        assertNotNull(((ImageView) icon.findViewWithTag("iconImage")).getDrawable());

        // A click on the icon opens its page as an ACTION_VIEW intent.
        icon.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(wall).getNextStartedActivity().getAction());

        // The null text means any privacy mark matches, whatever it shows.
        MrdAstaWallPrivacyMark mark = find(wall.getWindow().getDecorView(), MrdAstaWallPrivacyMark.class, null);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap. Idling then lets any click
        // handling posted from the touch run.
        mark.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(wall).getNextStartedActivity().getAction());
    }

    @Test
    public void closeButtonAndBackCloseTheWall() {
        MrdAstaWallActivity wall = openFromMainScreen();
        // The Close button finishes the wall.
        find(wall.getWindow().getDecorView(), Button.class, "Close").performClick();
        assertTrue(wall.isFinishing());

        // A fresh wall is opened, because the first one is already finishing.
        MrdAstaWallActivity again = openFromMainScreen();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
