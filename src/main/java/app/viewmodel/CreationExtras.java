package app.viewmodel;

import java.util.Map;

/**
 * Extras that can be handed to a ViewModelProvider.Factory and read there by key. They are held in
 * the library's own map, which ViewModelProvider copies when it adds its key.
 */
public abstract class CreationExtras extends androidx.lifecycle.viewmodel.CreationExtras {

    public final Map<Key<?>, Object> getMap() {
        // The suffixed name is how Kotlin exposes an internal member to Java.
        return getMap$lifecycle_viewmodel_release();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        // A key with no entry gives null. The cast is unchecked.
        return (T) getMap().get(key);
    }

    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();
    }
}
