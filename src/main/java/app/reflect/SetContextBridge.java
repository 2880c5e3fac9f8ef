/*
 * Calls setContext(Context) on a SimpleRuleStore through a Method that is resolved once and cached
 * in static fields. setContext declares no exceptions, yet anything thrown, checked or not,
 * reaches the caller with its original type through rethrow. This bridge is distinct from
 * SetActionContextBridge, whose target class and parameter class are different.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetContextBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void setContext(Object obj, Object arg0) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{ 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")
                    };
                    // The target class is SimpleRuleStore and the parameter type is Context.
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore");
                    cachedClass = clazz;
                    // The match requires setContext with exactly one Context parameter and a void
                    // return.
                    method = ReflectUtil.findMethod(clazz, "setContext", parameterTypes, void.class);
                    method.setAccessible(true);
                    // Set only after setAccessible succeeds, so a failed lookup is retried on the
                    // next call.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument must be a Context or null. Any other type makes invoke throw
                // IllegalArgumentException, which is caught below and rethrown.
                method.invoke(obj, arg0);
            } catch (InvocationTargetException e) {
                // Surfaces setContext's own exception instead of the wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Every throwable, checked or not, leaves this method unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Erasure makes the cast to T a no-op at runtime.
        throw (T)t;
    }
}
