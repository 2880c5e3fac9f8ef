/*
 * Invokes formatArrayOrCollection(Collection, HashMap) on a target of class
 * kPdqT3.llT5g0.wj2Z68.d5REG4.k9BS92 through reflection and returns its String result. The Method
 * is found on the first call and kept in a static field for all later calls. Every failure,
 * checked or not, leaves through sneakyThrow, so a caller can see exceptions other than the
 * declared NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FormatCollectionInvoker {
    /**
     * Null until the first successful lookup. The field is neither volatile nor locked, so
     * concurrent first calls may each run the lookup.
     */
    private static Method formatMethod;
    private static Class targetClass;

    public static String formatArrayOrCollection(Object target, Object collection, Object map)
            throws NoSuchMethodException {
        try {
            Class cls = targetClass;
            Method method = formatMethod;
            if (method == null) {
                try {
                    method = ReflectUtil
                            .findMethod(
                                    targetClass = FunctionDelegateComparator
                                            .classForName("kPdqT3.llT5g0.wj2Z68.d5REG4.k9BS92"),
                                    "formatArrayOrCollection",

                                    new Class<?>[] { FunctionDelegateComparator.classForName("java.util.Collection"),
                                            FunctionDelegateComparator.classForName("java.util.HashMap") },
                                    FunctionDelegateComparator.classForName("java.lang.String"));
                    // Turns off Java access checks so the call also works when the target method
                    // is not public.
                    method.setAccessible(true);
                    formatMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                String value = (String) method
                        .invoke(
                                target,
                                new Object[] { collection, map });
                return value;
            } catch (InvocationTargetException e) {
                // Rethrows the exception the target method itself raised instead of the
                // InvocationTargetException that wraps it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and here it erases to Throwable, so
        // the cast never fails and the original throwable, checked or not, is thrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
