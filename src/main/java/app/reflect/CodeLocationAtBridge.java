/*
 * Calls the getCodeLocation(String, char) overload of PackagingDataCalculator on target and
 * returns its String result. The overload is chosen only by the parameter array built below,
 * because CodeLocationBridge resolves a method with the same name that takes a Class. Each of
 * these bridges caches its own Method in its own static field, so the two never share a resolved
 * overload.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CodeLocationAtBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * When passed to invoke, d1 is boxed to Character, and reflection unboxes it again for the
     * char parameter. s1 must be a String or null.
     */
    public static String getCodeLocationAt(Object target, Object s1, char d1) throws Throwable {
        Class targetClass = CodeLocationAtBridge.targetClass;
        Method targetMethod = CodeLocationAtBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                // Uses the primitive char.class; Character.class would not match the char
                // parameter during the lookup.
                parameterTypes[1] = char.class;
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = CodeLocationAtBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "getCodeLocation",
                        parameterTypes,
                        returnType);
                targetMethod.setAccessible(true);
                CodeLocationAtBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (String)targetMethod.invoke(target,
                    s1, d1);
        } catch (InvocationTargetException e) {
            // Unwraps so callers get the exception that getCodeLocation threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
