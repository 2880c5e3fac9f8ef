/*
 * Resolves logback's Context and PatternLayoutEncoder classes by name the first time it runs and
 * fetches the void setContext method through ReflectUtil. It then invokes that method on each
 * receiver passed in. Failures from the lookup or from setContext itself propagate unchecked
 * through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setContext on a PatternLayoutEncoder receiver through reflection, with the Method cached after the first
 * use.
 */
public class PatternLayoutEncoderContextSetter {
    private static Class targetClass;
    /**
     * Null until a lookup finishes without throwing, and a failed attempt is retried on the next
     * call.
     */
    private static Method setContextMethod;

    /**
     * arg0 is the receiver and arg1 the single Context argument. The target returns nothing.
     */
    public static void setContext(Object arg0, Object arg1) {
        try {
            final Class cachedClass = targetClass;
            Method method = setContextMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
                    // Void.TYPE requests a method declared void, so invoke returns null, which is
                    // discarded.
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.encoder.PatternLayoutEncoder");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "setContext", paramTypes, returnType);
                    // Allows invoke to reach the method even if it is not public.
                    method.setAccessible(true);
                    setContextMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{arg1};
                method.invoke(arg0, args);
            } catch (InvocationTargetException e2) {
                // Unwraps InvocationTargetException so the caller sees the exception raised by
                // setContext.
                throw e2.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Lets checked throwables escape even though this method declares none.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
