/*
 * Creates a new view-model factory for editing a home's name by calling its no-argument declared
 * constructor through reflection. The Constructor is found once and cached in a static field, and
 * each call returns a fresh instance. Lookup errors such as NoSuchMethodException and errors from
 * the constructor leave unchanged through rethrow, so the method needs no throws clause.
 */
package app.reflect;

import com.telmetia.leopard.view_model.settings.HomeSettingsEditHomeNameViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeSettingsEditHomeNameFactoryInstantiator {
    private static Class targetClass;
    /**
     * Stays null until a lookup completes; a lookup that throws leaves it null, so the next call
     * retries.
     */
    private static Constructor targetConstructor;
    
    public static HomeSettingsEditHomeNameViewModelFactory newHomeSettingsEditHomeNameViewModelFactory() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.settings.HomeSettingsEditHomeNameViewModelFactory");
                    // Asking for no parameter types selects the no-argument constructor;
                    // getDeclaredConstructor also finds one that is not public.
                    constructor = targetClass.getDeclaredConstructor();
                    // Allows the call even when the constructor is not public.
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes an Error with the same message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // newInstance builds a new object on every call, so callers never share an
                // instance through this method.
                return ((HomeSettingsEditHomeNameViewModelFactory) constructor.newInstance());
            } catch (InvocationTargetException e) {
                // Unwraps so the constructor's own exception reaches the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any Throwable leaves unchanged; rethrow never returns.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
