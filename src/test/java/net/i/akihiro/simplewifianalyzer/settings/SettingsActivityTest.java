/*
 * Robolectric tests that drive SettingsActivity. One lays out the settings list, clicks its first
 * row and edits the link-speed entry, then checks that the values land in the default shared
 * preferences under the asserted keys. The other checks that both the home menu item and the back
 * key start MainActivity and finish the settings screen.
 */
package net.i.akihiro.simplewifianalyzer.settings;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.i.akihiro.simplewifianalyzer.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchesAndLinkSpeedAreStoredUnderTheKeysTheScreensRead() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling the main looper runs pending work so the fragment is attached and its preferences
        // are bound before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = fragment.getListView();
        // A measure and a 480x800 layout pass give the RecyclerView child views. Without them
        // getChildAt(0) has no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // Clicking the first row toggles its switch. The read below defaults to true, so it passes
        // only if false was stored under key_use_frequency_24g, which means the row was on before
        // the click.
        list.getChildAt(0).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_use_frequency_24g", true));
        EditTextPreference linkSpeed = fragment.findPreference("key_linkspeed_max");
        // "300" is the text the link-speed entry is expected to hold before the test changes it.
        assertEquals("300", linkSpeed.getText());
        // setText persists through the preference itself, so the new value is readable straight
        // from shared preferences without opening the dialog.
        linkSpeed.setText("866");
        assertEquals("866", PreferenceManager.getDefaultSharedPreferences(activity).getString("key_linkspeed_max", null));
    }

    @Test
    public void homeAndBackReturnToTheMainScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The started intent must name MainActivity, so the home item goes back to the main screen
        // instead of only closing.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // onKeyDown is called directly with a back key-down event.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
