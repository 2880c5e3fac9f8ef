/*
 * Calls isRunning() on an instance of kPdqT3.llT5g0.wj2Z68.qCKNb0 through reflection and returns
 * the boolean. The Method is cached after the first successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopwatchRunningGetter {
    /**
     * Shared by all calls and written without locking, so simultaneous first calls can each look
     * the method up.
     */
    private static Method runningMethod;
    private static Class targetClass;

    public static boolean isRunning(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = runningMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"),
                        "isRunning",
                        new Class<?>[] {

                        },
                        boolean.class);
                method.setAccessible(true);
                runningMethod = method;
            } catch (ClassNotFoundException e) {
                // A class that cannot be loaded is reported as an unchecked NoClassDefFoundError
                // with the original message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // invoke returns the primitive result boxed as a Boolean, and the return statement
            // unboxes it.
            Boolean value = (Boolean) method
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
