/*
 * Invokes the postProcessEvent(Object) hook of a ServerSocketAppenderBase reflectively on a given
 * event. The single parameter type is resolved as java.lang.Object and the return type as void,
 * and the matched Method is then cached for later calls. Exceptions thrown inside the hook reach
 * the caller directly after unwrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EventPostProcessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Hands event to postProcessEvent(Object) on instance, resolved on ServerSocketAppenderBase.
     */
    public static void postProcessEvent(Object instance, Object event) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Object")};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "postProcessEvent", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The event is passed as the one argument; invoke's return value for a void method
                // is ignored.
                method.invoke(instance, event);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased to Throwable, so no check happens at runtime and the original object
        // is thrown.
        throw (T) thrown;
    }
} // end EventPostProcessor
