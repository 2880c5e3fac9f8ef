/*
 * Calls getImplementationVersion(Class) on a PackagingDataCalculator through reflection and
 * returns its String result. The Method is looked up on the first call by name, parameter type and
 * return type, made accessible and kept in a static field for later calls. A missing class is
 * reported as NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ImplementationVersionBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * s1 must be a Class or null, or invoke throws IllegalArgumentException. A null return passes
     * through the String cast.
     */
    public static String getImplementationVersion(Object target, Object s1) throws Throwable {
        Class targetClass = ImplementationVersionBridge.targetClass;
        Method targetMethod = ImplementationVersionBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Class");
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = ImplementationVersionBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "getImplementationVersion",
                        parameterTypes,
                        returnType);
                // Needed when getImplementationVersion is not public.
                targetMethod.setAccessible(true);
                ImplementationVersionBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (String)targetMethod.invoke(target,
                    s1);
        } catch (InvocationTargetException e) {
            // Unwraps to the target method's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
