/*
 * Round-trips an ExtendableSavedState through a Parcel and checks that its map of named Bundles
 * comes back with the same keys and contents.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void namedBundlesSurviveAParcel() {
        // EMPTY_STATE is passed as the super state, so there is no parent view state to write.
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("x", 1);
        Bundle second = new Bundle();
        second.putString("y", "two");
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel is rewound so the creator reads from the start of what was written.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Both entries survive, each with its own value type, an int in one and a String in the
        // other.
        assertEquals(2, read.states.size());
        assertEquals(1, read.states.get("first").getInt("x"));
        assertEquals("two", read.states.get("second").getString("y"));
    }
}
