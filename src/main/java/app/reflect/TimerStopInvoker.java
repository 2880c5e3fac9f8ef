/*
 * Calls stop(Object) on class kPdqT3.llT5g0.wj2Z68.T through reflection, passing o as the
 * argument, and returns the Long result. The Method is found on the first call and cached in
 * stopMethod.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimerStopInvoker {

    /**
     * Null until the lookup and setAccessible both succeed, so a failed first attempt is repeated
     * on the next call.
     */
    private static Method stopMethod;
    private static Class targetClass;

    public static Long stop(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = stopMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.T"),
                        "stop",

                        new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object") },
                        FunctionDelegateComparator.classForName("java.lang.Long"));
                method.setAccessible(true);
                stopMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // targetClass serves as the receiver and o as the single argument. The receiver is
            // ignored only if stop is static.
            Long value = (Long) method
                    .invoke(
                            targetClass,
                            new Object[] { o });
            return value;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
