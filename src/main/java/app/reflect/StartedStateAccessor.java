/*
 * Reports whether a ServerSocketAppenderBase has been started by calling its isStarted method
 * reflectively. The Method is looked up once, matched on a primitive boolean return type, and
 * cached for later calls. Exceptions from isStarted are unwrapped and rethrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StartedStateAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isStarted(Object instance) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    // Boolean.TYPE is the Class for primitive boolean, not java.lang.Boolean.
                    method = ReflectUtil.findMethod(clazz, "isStarted", parameterTypes, Boolean.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the boolean result, and the cast and unboxing return it as a plain
                // true or false.
                return (Boolean)method.invoke(instance);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The caught throwable leaves as is; the signature declares no exceptions.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end StartedStateAccessor
