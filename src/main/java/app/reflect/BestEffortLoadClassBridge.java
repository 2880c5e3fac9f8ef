/*
 * Calls bestEffortLoadClass(ClassLoader, String) on a PackagingDataCalculator held as Object and
 * returns the Class it produces. On first use the Method is found by name, parameter types and
 * return type, made accessible and cached in a static field for later calls. A missing class
 * becomes NoClassDefFoundError. An exception thrown inside the target reaches the caller as itself
 * rather than wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BestEffortLoadClassBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * s1 is passed as the ClassLoader and s2 as the String, in that order. If either has the wrong
     * type, invoke throws IllegalArgumentException. A null result passes through the Class cast as
     * null.
     */
    public static Class bestEffortLoadClass(Object target, Object s1, Object s2) throws Throwable {
        Class targetClass = BestEffortLoadClassBridge.targetClass;
        Method targetMethod = BestEffortLoadClassBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.ClassLoader");
                parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                targetClass = BestEffortLoadClassBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "bestEffortLoadClass",
                        parameterTypes,
                        returnType);
                // Needed when the target method is not public; without it invoke would throw
                // IllegalAccessException.
                targetMethod.setAccessible(true);
                BestEffortLoadClassBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (Class)targetMethod.invoke(target,
                    s1, s2);
        } catch (InvocationTargetException e) {
            // Rethrows what bestEffortLoadClass threw, not the InvocationTargetException around
            // it.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
