/*
 * Calls start() on an instance of kPdqT3.llT5g0.wj2Z68.qCKNb0 through reflection and returns the
 * qCKNb0 it gives back. The Method is cached after the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kPdqT3.llT5g0.wj2Z68.qCKNb0;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopwatchStartInvoker {
    private static Method startMethod;
    private static Class targetClass;

    public static qCKNb0 startStopwatch(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = startMethod;
        if (method == null) {
            try {
                // qCKNb0 itself is named as the return type, so the lookup asks for a start that
                // returns the same class.
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"),
                        "start",
                        new Class<?>[] {

                        },
                        FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"));
                method.setAccessible(true);
                startMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The result is cast to qCKNb0. Whether it is the receiver o or another object depends
            // only on start.
            qCKNb0 value = (qCKNb0) method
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
