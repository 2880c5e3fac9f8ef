/*
 * Calls isStarted on an AsyncAppenderBase instance by reflection and returns the result. The
 * zero-parameter Method with a primitive boolean return type is resolved on the first call and
 * cached in a static field. Every throwable from the lookup or from the call is rethrown
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StartedChecker {

    /**
     * Null until the first successful lookup. Concurrent first calls are not coordinated.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls isStarted() on lc, which must be an AsyncAppenderBase instance. For an instance method, a null lc
     * makes invoke throw NullPointerException.
     */
    public static boolean isStarted(Object lc) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class RETURN_TYPE = boolean.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");

                    // The empty Class array together with boolean.class selects the no-parameter
                    // overload that returns primitive boolean.
                    method = ReflectUtil.findMethod(targetClass, "isStarted", new Class[]{}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns the boolean boxed as a Boolean, which is unboxed on return.
                // Passing any argument would make invoke throw IllegalArgumentException.
                return (Boolean) method.invoke(lc, new Object[]{});
            } catch(InvocationTargetException e) {
                // Exceptions from isStarted reach the caller unwrapped.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // isStarted declares no exceptions, so sneakyThrow is how checked ones escape.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
