/*
 * Creates a NoMappedHomesViewModel through its no-argument constructor by reflection. The
 * Constructor is resolved from the class name on first use, made accessible and stored statically.
 * Exceptions thrown by the constructor reach the caller unwrapped, with checked ones left
 * undeclared.
 */
package app.reflect;

import com.telmetia.leopard.view_model.map.NoMappedHomesViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to constructor 'NoMappedHomesViewModel()'.
 */
public class NoMappedHomesViewModelCreator {
    private static Class  targetClass       = null;
    private static Constructor targetConstructor = null;

    public static NoMappedHomesViewModel newNoMappedHomesViewModel() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass       = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.map.NoMappedHomesViewModel");
                    Class[] argumentTypes = {
                    };
                    // getDeclaredConstructor finds the constructor whatever its visibility. A
                    // NoSuchMethodException is not caught here and reaches the outer handler
                    // unchanged.
                    constructor = targetClass.getDeclaredConstructor(argumentTypes);
                    constructor.setAccessible(true);
                    // The Constructor is cached only after resolution succeeds, so a failure is
                    // retried on the next call.
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast to the imported type succeeds only if classForName returned that same
                // class.
                return (NoMappedHomesViewModel) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
