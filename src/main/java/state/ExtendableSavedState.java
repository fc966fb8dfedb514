/*
 * A view saved-state object that carries, beside the parent state, a map from string keys to
 * Bundles. writeToParcel writes the parent state, then the entry count, then the keys and the
 * Bundles as two parallel arrays. The private parcel constructor reads them back in that same
 * order and pairs them by index into the map. CREATOR rebuilds the object with or without a class
 * loader; the plain variant passes null.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

public class ExtendableSavedState extends androidx.customview.view.AbsSavedState{
    public static final Parcelable.Creator<ExtendableSavedState>
            CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }
        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    public final SimpleArrayMap<String, Bundle> states;

    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The reads must mirror writeToParcel exactly. The count comes first because
        // readStringArray and readTypedArray fill arrays that must already have the written
        // length.
        final int size = source.readInt();
        final String[] keys = new String[size];
        source.readStringArray(keys);
        final Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        // keys[i] is paired with the Bundle at the same index, which restores each entry as it was
        // written.
        for (int i = 0; i < size; i++)
            this.states.put(keys[i], states[i]);
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // A fresh save starts with an empty map for callers to fill before parceling.
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // With zero entries, only the count 0 and two empty arrays are written.
        final int size = states.size();
        dest.writeInt(size);
        final String[] keys = new String[size];
        final Bundle[] bundles = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            bundles[i] = states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(bundles, 0);
    }
}
