/*
 * Calls getCodeLocation(Class) on a PackagingDataCalculator and returns the String it yields. The
 * Method is looked up once, made accessible and cached statically. The single Class parameter sets
 * this overload apart from the (String, char) one that CodeLocationAtBridge resolves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CodeLocationBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * s1 must be a Class or null. target must be a PackagingDataCalculator, unless the resolved
     * method is static, in which case invoke ignores target.
     */
    public static String getCodeLocation(Object target, Object s1) throws Throwable {
        Class targetClass = CodeLocationBridge.targetClass;
        Method targetMethod = CodeLocationBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Class");
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = CodeLocationBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "getCodeLocation",
                        parameterTypes,
                        returnType);
                // Needed for a non-public target method.
                targetMethod.setAccessible(true);
                CodeLocationBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                // A missing class is reported as NoClassDefFoundError with the class name kept in
                // the message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (String)targetMethod.invoke(target,
                    s1);
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside getCodeLocation, unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
