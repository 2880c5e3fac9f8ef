/*
 * Reads getStart() from an instance of kPdqT3.llT5g0.wj2Z68.qCKNb0 by reflection and returns its
 * Long. The lookup runs only while startMethod is null.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopwatchStartGetter {
    private static Method startMethod;
    private static Class targetClass;

    public static Long getStart(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = startMethod;
        if (method == null) {
            try {
                // Looks up getStart by name, with no parameters and a java.lang.Long return type,
                // on the class loaded by FunctionDelegateComparator.classForName.
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"),
                        "getStart",
                        new Class<?>[] {

                        },
                        FunctionDelegateComparator.classForName("java.lang.Long"));
                method.setAccessible(true);
                startMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The result is kept as Long rather than long, so a null result reaches the caller as
            // null.
            Long value = (Long) method
                    .invoke(
                            o);
            return value;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
