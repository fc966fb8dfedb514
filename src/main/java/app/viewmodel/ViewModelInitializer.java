package app.viewmodel;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a view model class with the one-argument function that builds it; the factory compares the
 * class and passes the creation extras to the function.
 */
public final class ViewModelInitializer {

    private final Class clazz;
    private final Function1 initializer;

    public ViewModelInitializer(Class clazz, Function1 initializer) {

        this.clazz = clazz;
        this.initializer = initializer;
    }

    public final Class getClazz() {
        return this.clazz;
    }

    public final Function1 getInitializer() {
        return this.initializer;
    }
}
