/*
 * Fetches the StackTraceElementProxy array from a ThrowableProxy by calling its no-argument
 * getStackTraceElementProxyArray through reflection. The Method is resolved on first use by name,
 * an empty parameter list and the array return type, then made accessible and cached in a static
 * field. StackTraceElementProxy is imported directly for the return cast, while the declaring
 * class is still looked up by name.
 */
package app.reflect;

import ch.qos.logback.classic.spi.StackTraceElementProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ProxyArrayBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    /**
     * Calls the no-argument getStackTraceElementProxyArray on target, resolved on ThrowableProxy, and
     * returns the array.
     */
    public static StackTraceElementProxy[] getStackTraceElementProxyArray(Object target) throws Throwable {
        Class targetClass = ProxyArrayBridge.targetClass;
        Method targetMethod = ProxyArrayBridge.targetMethod;
        if (targetMethod == null) {
            try {
                // An empty parameter array restricts the lookup to the no-argument form.
                Class[] parameterTypes = new Class[0];
                // The return type is given as an array class name, matching the StackTraceElementProxy[] cast
                // below.
                Class returnType = FunctionDelegateComparator.classForName("[Lch.qos.logback.classic.spi.StackTraceElementProxy;");
                targetClass = ProxyArrayBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxy");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "getStackTraceElementProxyArray",
                        parameterTypes,
                        returnType);
                // Allows the call when the getter is not public.
                targetMethod.setAccessible(true);
                ProxyArrayBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // target must be a ThrowableProxy, or invoke throws IllegalArgumentException. The
            // array cast is checked at runtime, and a null result passes through as null.
            return (StackTraceElementProxy[])targetMethod.invoke(target);
        } catch (InvocationTargetException e) {
            // Rethrows the getter's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
