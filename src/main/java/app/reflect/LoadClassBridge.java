/*
 * Calls loadClass(ClassLoader, String) on a PackagingDataCalculator through reflection and returns
 * the resulting Class. BestEffortLoadClassBridge uses the same parameter and return types under a
 * different method name. Each bridge caches its own Method in its own static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoadClassBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * s1 fills the ClassLoader parameter and s2 the String; swapping them makes invoke throw
     * IllegalArgumentException. A null result passes through the cast as null.
     */
    public static Class loadClass(Object target, Object s1, Object s2) throws Throwable {
        Class targetClass = LoadClassBridge.targetClass;
        Method targetMethod = LoadClassBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.ClassLoader");
                parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                targetClass = LoadClassBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "loadClass",
                        parameterTypes,
                        returnType);
                // Needed when loadClass is not public.
                targetMethod.setAccessible(true);
                LoadClassBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                // Turns a missing class into NoClassDefFoundError with the class name in the
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (Class)targetMethod.invoke(target,
                    s1, s2);
        } catch (InvocationTargetException e) {
            // Rethrows what loadClass threw, unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
