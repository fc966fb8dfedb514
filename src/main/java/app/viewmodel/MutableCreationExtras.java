/*
 * Creation extras that accept entries after construction, starting from a copy of another
 * instance's entries, or from Empty.
 */
package app.viewmodel;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        this(Empty.INSTANCE);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        this.getMap().putAll(initialExtras.getMap());
    }

    public final <T> void putValue(CreationExtras.Key<T> key, T t) {

        getMap().put(key, t);
    }

}
