package app.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        // Starts from an empty set of extras.
        this(null, 1, null);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        this.getMap().putAll(initialExtras.getMap());
    }

    public MutableCreationExtras(CreationExtras extras, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0 of i is set, Empty.INSTANCE is used in place of extras.
        this((i & 1) != 0 ? Empty.INSTANCE : extras);
    }

    public final <T> void putValue(CreationExtras.Key<T> key, T t) {

        getMap().put(key, t);
    }

}
