/*
 * Invokes format(Object, HashMap, boolean) on a target of class kPdqT3.llT5g0.wj2Z68.d5REG4.k9BS92
 * by reflection and returns whatever Object it yields. The Method is resolved on the first call
 * and cached in formatMethod for every later call. Exceptions surface through a plain throws
 * Throwable clause, so callers must handle or declare them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FormatInvoker {
    private static Method formatMethod;
    private static Class targetClass;

    public static Object format(Object target, Object input, Object map, boolean flag)
            throws Throwable {
        Class cls = targetClass;
        Method method = formatMethod;
        if (method == null) {
            try {
                method = ReflectUtil
                        .findMethod(
                                targetClass = FunctionDelegateComparator
                                        .classForName("kPdqT3.llT5g0.wj2Z68.d5REG4.k9BS92"),
                                "format",

                                new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object"),
                                        FunctionDelegateComparator.classForName("java.util.HashMap"),
                                        boolean.class },
                                FunctionDelegateComparator
                                        .classForName("java.lang.Object"));
                method.setAccessible(true);
                formatMethod = method;
            } catch (ClassNotFoundException e) {
                // A class that cannot be loaded becomes a NoClassDefFoundError that carries the
                // same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // flag is autoboxed into the argument array, and Method.invoke unboxes it for the
            // boolean parameter. A null target makes invoke throw NullPointerException unless
            // format is static.
            Object value = method
                    .invoke(
                            target,
                            new Object[] { input, map, flag });
            return value;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
