/*
 * Calls lap(Object) on class kPdqT3.llT5g0.wj2Z68.T through reflection, with o as the argument,
 * and returns the Long result. The Method is looked up the first time and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimerLapInvoker {
    private static Method lapMethod;
    private static Class targetClass;

    public static Long lap(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = lapMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.T"),
                        "lap",

                        new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object") },
                        FunctionDelegateComparator.classForName("java.lang.Long"));
                method.setAccessible(true);
                lapMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The receiver is targetClass, filled in by the first lookup, and Method.invoke skips
            // it when lap is static. The Long is returned boxed, so a null result stays null.
            Long value = (Long) method
                    .invoke(
                            targetClass,
                            new Object[] { o });
            return value;
        } catch (InvocationTargetException e) {
            // Unwraps InvocationTargetException so callers get the exception lap itself raised.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
