/*
 * Checks that the initializer-based factory passes creation extras to the initializer registered
 * for a class. It also checks that asking for a class with no initializer throws. The model is
 * requested through a real ViewModelProvider, so the extras travel the normal path into the
 * factory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class InitializerViewModelFactoryTest {

    /**
     * Keeps the value its initializer read from the extras, so the test can see what arrived.
     */
    public static class Named extends ViewModel {
        final String name;

        Named(String name) {
            this.name = name;
        }
    }

    /**
     * Has no initializer registered, which makes it the failing case.
     */
    public static class Other extends ViewModel {
    }

    /**
     * The anonymous subclass makes a key of its own, and the value is stored and read back under
     * it.
     */
    private static final CreationExtras.Key<String> NAME = new CreationExtras.Key<String>() {
    };

    @Test
    public void anExtrasValueReachesTheInitializerOfTheRequestedClass() {
        InitializerViewModelFactory factory = new InitializerViewModelFactory(
                new ViewModelInitializer(Named.class, extras -> new Named(((androidx.lifecycle.viewmodel.CreationExtras) extras).get(NAME))));
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.putValue(NAME, "kitchen");

        // The provider hands the extras to the factory, which finds the Named initializer and runs
        // it.
        Named model = new ViewModelProvider(new ViewModelStore(), factory, extras).get(Named.class);
        assertEquals("kitchen", model.name);
        // A copy made from the extras still holds the value under the same key.
        assertEquals("kitchen", new MutableCreationExtras(extras).get(NAME));
        // Creating a class with no registered initializer throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> factory.create(Other.class, extras));
    }
}
