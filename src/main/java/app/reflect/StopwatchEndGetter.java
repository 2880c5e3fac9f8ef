/*
 * Reads getEnd() from an instance of kPdqT3.llT5g0.wj2Z68.qCKNb0 by reflection and returns the
 * Long it gives. The Method is resolved once and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopwatchEndGetter {
    private static Method endMethod;
    private static Class targetClass;

    public static Long getEnd(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = endMethod;
        if (method == null) {
            try {
                // An empty parameter array selects the no-argument getEnd, and java.lang.Long is
                // passed as its return type.
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"),
                        "getEnd",
                        new Class<?>[] {

                        },
                        FunctionDelegateComparator.classForName("java.lang.Long"));
                method.setAccessible(true);
                endMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The cast keeps the boxed Long, so a null return passes through as null instead of
            // failing to unbox.
            Long value = (Long) method
                    .invoke(
                            o);
            return value;
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the exception that getEnd itself
            // threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
