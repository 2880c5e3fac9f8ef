/*
 * Sets the visibility of a badge preference by calling its setVisibility(int) method through
 * reflection. On the first call the preference class is found by name, the method is matched by
 * its int parameter and void return, made accessible and stored in a static field. Each call boxes
 * the int into an argument array and invokes the cached Method, and failures are rethrown
 * unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PreferenceVisibilityInvoker {
    /**
     * Preference class found on the first successful lookup.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    public static void setPreferenceVisibility(Object preferenceWithBadge, int visibility) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] params = new Class[1];
                    // int.class is the primitive type, so an overload taking Integer would not
                    // match.
                    params[0] = int.class;
                    // void.class is the same primitive void class as Void.TYPE, so the method must
                    // return nothing.
                    Class returnType = void.class;
                    Class classPreferenceWithBadge = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.PreferenceWithBadge");
                    loadedClass = classPreferenceWithBadge;
                    method = ReflectUtil.findMethod(classPreferenceWithBadge, "setVisibility", params, returnType);
                    method.setAccessible(true);
                    // Filled only after the lookup and setAccessible succeed.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            Object[] args = new Object[1];
            // The int is boxed because invoke takes Objects; reflection unboxes it back into the
            // int parameter, so any int value passes through unchanged.
            args[0] = Integer.valueOf(visibility);
            try {
                // invoke returns null for a void method, and the result is dropped.
                method.invoke(preferenceWithBadge, args);
            } catch (InvocationTargetException e) {
                // Rethrows the exception thrown by setVisibility itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Rethrows every failure unchanged without declaring checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
