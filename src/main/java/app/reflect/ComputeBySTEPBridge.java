/*
 * Computes packaging data for one stack frame by calling computeBySTEP(StackTraceElementProxy,
 * ClassLoader) on a PackagingDataCalculator through reflection. ClassPackagingData is imported
 * directly for the return cast, while the declaring class and parameter types are still resolved
 * by name. After the first call the Method stays cached in a static field and is reused.
 * Exceptions from computeBySTEP come back unwrapped, and a missing class becomes
 * NoClassDefFoundError.
 */
package app.reflect;

import ch.qos.logback.classic.spi.ClassPackagingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ComputeBySTEPBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * Calls computeBySTEP(StackTraceElementProxy, ClassLoader) on target and returns its ClassPackagingData result.
     */
    public static ClassPackagingData computeBySTEP(Object target, Object s1, Object s2) throws Throwable {
        Class targetClass = ComputeBySTEPBridge.targetClass;
        Method targetMethod = ComputeBySTEPBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[2];
                // The parameter types must be listed in the same order as computeBySTEP declares
                // them, proxy first and loader second, or the lookup will not match.
                parameterTypes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.StackTraceElementProxy");
                parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.ClassLoader");
                Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
                targetClass = ComputeBySTEPBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "computeBySTEP",
                        parameterTypes,
                        returnType);
                // Needed when computeBySTEP is not public.
                targetMethod.setAccessible(true);
                ComputeBySTEPBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // s1 is the StackTraceElementProxy and s2 the ClassLoader. A wrong type makes invoke
            // throw IllegalArgumentException, and a null result passes through the cast unchanged.
            return (ClassPackagingData)targetMethod.invoke(target,
                    s1, s2);
        } catch (InvocationTargetException e) {
            // Rethrows what computeBySTEP threw, not the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
