/*
 * Calls the left(String, int, char) method of the Debug class through reflection and returns its
 * String result. The Method is resolved once and cached in static fields. This variant declares
 * throws Throwable, so the exception that left throws, unwrapped from InvocationTargetException,
 * reaches callers as a checked Throwable they must handle.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge: delegates to org.eclipse.paho.client.mqttv3.util.Debug.left.
 */
public class StringPaddingBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String left(Object input, int len, char pad) throws Throwable {
        Class targetClassLocal = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                String methodName = "left";
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), Integer.TYPE, Character.TYPE};
                java.lang.String returnTypeName = "java.lang.String";
                Class returnType = FunctionDelegateComparator.classForName(returnTypeName);
                java.lang.String targetClassName = "org.eclipse.paho.client.mqttv3.util.Debug";
                targetClassLocal = FunctionDelegateComparator.classForName(targetClassName);
                targetClass = targetClassLocal;
                m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                m.setAccessible(true);
                // This is set only after setAccessible succeeds, so a failed lookup leaves
                // targetMethod null and the next call tries again.
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{input, Integer.valueOf(len), Character.valueOf(pad)};
            // The Class object is the receiver, which works only if left is static. len and pad
            // are boxed for invoke.
            return (String) m.invoke(targetClass, args);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
