/*
 * Builds view models from the initializers given at construction: the requested class is compared
 * with each initializer's class, and a match runs its function with the creation extras. When no
 * match yields a ViewModel, an IllegalArgumentException is thrown.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import java.util.Objects;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {

    private final ViewModelInitializer[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer... initializers) {
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // Falls back to the interface's default implementation.
        return ViewModelProvider.Factory.super.create(cls);
    }


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        T t = null;
        for (ViewModelInitializer initializer: this.initializers) {
            // Every initializer is checked, so with duplicate classes the last match decides. A
            // non-ViewModel result resets t to null and leads to the exception.
            if (Objects.equals(initializer.getClazz(), modelClass)) {
                Object obj = initializer.getInitializer().invoke(extras);
                t = null;
                if (obj instanceof ViewModel) {
                    t = (T)obj;
                }

            }

        }
        if (null == t) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        return t;
    }

}
