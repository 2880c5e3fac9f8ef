/*
 * Invokes endElement on an Interpreter with three String arguments, using a Method resolved on the
 * first call and cached statically. The call declares Throwable, and exceptions from the target
 * are unwrapped before they reach the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls endElement on a Interpreter target through reflection, passing three String arguments.
 */
public class EndElementBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void endElement(Object obj, Object arg0, Object arg1, Object arg2) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Every parameter is String. The same classForName call is repeated once per
                // position, because the array needs one entry for each parameter.
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("java.lang.String"), 
                    FunctionDelegateComparator.classForName("java.lang.String"), 
                    FunctionDelegateComparator.classForName("java.lang.String")
                };
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "endElement", parameterTypes, void.class);
                method.setAccessible(true);
                // Stored last, so the cache is filled only after both the lookup and setAccessible
                // have succeeded.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each argument must be a String or null. Any other type makes invoke throw
            // IllegalArgumentException, which is not caught here and propagates unchanged.
            method.invoke(obj, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            // The caller sees endElement's own exception, not the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
