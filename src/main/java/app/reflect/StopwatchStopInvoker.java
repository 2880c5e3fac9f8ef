/*
 * Calls stop() on an instance of kPdqT3.llT5g0.wj2Z68.qCKNb0 by reflection and returns its Long
 * result. The Method is resolved once and shared by later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopwatchStopInvoker {
    private static Method stopMethod;
    private static Class targetClass;

    public static Long stopStopwatch(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = stopMethod;
        if (method == null) {
            try {
                // No parameters and a java.lang.Long return type narrow the lookup to the
                // no-argument stop.
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"),
                        "stop",
                        new Class<?>[] {

                        },
                        FunctionDelegateComparator.classForName("java.lang.Long"));
                method.setAccessible(true);
                stopMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Long value = (Long) method
                    .invoke(
                            o);
            return value;
        } catch (InvocationTargetException e) {
            // Rethrows what stop itself threw, so callers never see the InvocationTargetException
            // wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
