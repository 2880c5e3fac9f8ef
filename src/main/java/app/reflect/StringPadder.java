/*
 * Pads a string by calling SimpleLogFormatter.left(String, int, char) through reflection with the
 * given input, length and pad character, and returns its String result. The Method is resolved on
 * the first call by its name, these three parameter types and a String return type, then cached in
 * static fields. Exceptions from left are unwrapped and rethrown unchanged by rethrow, with no
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Utility: calls left(String, int, char) on SimpleLogFormatter.
 */
public class StringPadder {
    private static Class targetClass;
    private static Method targetMethod;

    public static String left(Object input, int targetLen, char padChar) {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "left";
                    // The int and char parameters use the primitive classes, so the lookup is for
                    // exactly left(String, int, char).
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), Integer.TYPE, Character.TYPE};
                    java.lang.String returnTypeName = "java.lang.String";
                    Class returnType = FunctionDelegateComparator.classForName(returnTypeName);
                    targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.SimpleLogFormatter");
                    targetClass = targetClassLocal;
                    m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{input, Integer.valueOf(targetLen), Character.valueOf(padChar)};
                // The Class object is given as the receiver, which Method.invoke ignores only when
                // left is static. targetLen and padChar are boxed here and unboxed by reflection.
                return (String) m.invoke(targetClass, args);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable __exc) {
            throw rethrow(__exc);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
