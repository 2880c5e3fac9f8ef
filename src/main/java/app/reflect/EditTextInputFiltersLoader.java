/*
 * Produces a fresh EditTextInputFilters for each caller by reflectively invoking its no-argument
 * constructor. The first call finds that constructor, makes it accessible and caches it, and later
 * calls reuse it. Any failure is rethrown undeclared.
 */
package app.reflect;

import com.telmetia.leopard.utilities.EditTextInputFilters;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EditTextInputFiltersLoader {
    private static Class targetClass;
    /**
     * Left null when a lookup step throws, which makes the next call retry the lookup.
     */
    private static Constructor cachedConstructor;

    public static EditTextInputFilters newEditTextInputFilters() {
        try {
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.EditTextInputFilters");
                    // Declared constructors include private ones. The absence of a zero-argument
                    // one ends in NoSuchMethodException through the outer catch.
                    cons = targetClass.getDeclaredConstructor();
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cached Constructor yields a new instance each time. No object is shared
                // between calls.
                return (EditTextInputFilters) cons.newInstance();
            } catch (InvocationTargetException e) {
                // The constructor's own exception is passed on instead of the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
