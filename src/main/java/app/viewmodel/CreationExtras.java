package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extras held in a map, so that they can be handed to a ViewModelProvider.Factory and read there by
 * key.
 */
public abstract class CreationExtras extends androidx.lifecycle.viewmodel.CreationExtras {

    private final Map<Key<?>, Object> map = new LinkedHashMap<>();

    public final Map<Key<?>, Object> getMap() {
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return (T) map.get(key);
    }

    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();
    }
}
