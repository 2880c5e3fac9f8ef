/*
 * Calls getStringSafely(int, Object[]) on a LearnMoreAboutYourLockFragment instance through
 * reflection and returns its String result. On the first call it looks up the classes by name,
 * then finds the method by name, parameter types and return type, and stores the Method in a
 * static field so later calls go straight to the invoke. Every failure, including the target
 * method's own exceptions, leaves as the original throwable without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FragmentStringAccessor {
    /**
     * Stays null until the first lookup succeeds; it is read into a local so one call works with
     * one value throughout.
     */
    private static Method cachedMethod;
    private static Class targetClass;

    public static String invokeGetStringSafely(Object page, int resId, Object row) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class param1 = Integer.TYPE;
                    // "[Ljava.lang.Object;" is the JVM name for Object[], which matches the second
                    // parameter.
                    Class param2 = FunctionDelegateComparator.classForName("[Ljava.lang.Object;");
                    Class result = FunctionDelegateComparator.classForName("java.lang.String");
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
                    targetClass = target;
                    method = ReflectUtil.findMethod(target, "getStringSafely", new Class[]{param1, param2}, result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // page is the receiver and resId is boxed; row must be an Object[] at run time,
                // for example new Object[]{"x"}, or invoke rejects the arguments.
                return (String) method.invoke(page, resId, row);
            } catch (InvocationTargetException e) {
                // Unwraps the target's own exception so callers see it instead of the reflection
                // wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
