/*
 * Makes a ValidationUtilWithContext from a Context through that class's declared Context
 * constructor, which is looked up via reflection once and cached in static fields. Each call
 * builds a new instance; only the Constructor is reused.
 */
package app.reflect;

import com.telmetia.leopard.utilities.ValidationUtilWithContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ValidationUtilFactory {

    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static ValidationUtilWithContext createValidationUtil(Object context) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ValidationUtilWithContext");
                    // getDeclaredConstructor finds the constructor whatever its access, and
                    // setAccessible then allows calling it if it is not public.
                    constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.content.Context"));
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A fresh object comes back on every call; nothing built here is cached.
                return (ValidationUtilWithContext) constructor.newInstance(context);
            } catch (InvocationTargetException e2) {
                // Unwrapping shows the caller the exception thrown by the constructor body.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
