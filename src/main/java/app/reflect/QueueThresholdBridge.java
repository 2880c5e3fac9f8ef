/*
 * Returns the boolean from isQueueBelowDiscardingThreshold(), a no-argument method looked up on
 * Logback's AsyncAppenderBase and invoked on the target. The first call finds it, makes it
 * accessible and caches it statically; after that only invoke runs. Failures are rethrown with
 * their original type through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QueueThresholdBridge {
    private static Class targetClass;

    private static Method targetMethod;

    public static boolean isBelowDiscardingThreshold(Object target) throws NoSuchMethodException {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    // There are no parameters, so the result depends only on the target it is
                    // invoked on.
                    parameterTypes = new Class[0];
                    Class returnType;
                    // With primitive boolean.class, the method must be declared to return boolean.
                    returnType = boolean.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isQueueBelowDiscardingThreshold", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object result;
                result = method.invoke(target);
                // The boxed Boolean from invoke is unboxed into the primitive return value.
                return (Boolean) result;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // Exceptions from the queried method come out unwrapped.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
