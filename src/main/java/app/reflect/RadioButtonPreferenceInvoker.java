/*
 * Reports whether a radio button preference is checked by calling its no-argument isChecked method
 * through reflection. The first call finds the preference class by name, matches isChecked by an
 * empty parameter list and a boolean return, makes it accessible and caches it. Later calls invoke
 * the cached Method on the given object and unbox the Boolean, and failures are rethrown unchanged
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RadioButtonPreferenceInvoker {
        /**
         * Preference class found on the first successful lookup and kept beside the method.
         */
        private static Class cachedClass;
        private static Method cachedMethod;

    public static boolean isPreferenceChecked(Object preferenceThis) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty array selects the overload that takes no arguments.
                    Class[] parameterTypes = new Class[0];
                    // A primitive boolean return means invoke hands back a non-null Boolean, so
                    // the unboxing below cannot fail on null.
                    Class returnType = Boolean.TYPE;
                    Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference");
                    cachedClass = classForName;
                    method = ReflectUtil.findMethod(classForName, "isChecked", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a failed lookup is retried on
                    // the next call.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // A receiver of another type makes invoke throw IllegalArgumentException, which is
                // rethrown as it is.
                return ((Boolean) method.invoke(preferenceThis)).booleanValue();
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside isChecked.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Rethrows any failure unchanged so that callers get the original exception.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
