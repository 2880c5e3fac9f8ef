/*
 * Calls isFolder(int, String) on a PackagingDataCalculator through reflection and returns its
 * boolean result. The first call resolves the Method, makes it accessible and caches it in a
 * static field. Exceptions thrown by isFolder reach the caller as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IsFolderBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * i1 is boxed to Integer for invoke and unboxed back to int by reflection. It goes first and
     * s1 second, matching the parameter order. The Boolean cast unboxes the result.
     */
    public static boolean isFolder(Object target, int i1, Object s1) throws Throwable {
        Class targetClass = IsFolderBridge.targetClass;
        Method targetMethod = IsFolderBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[2];
                // The primitive int.class must be used here; Integer.class would not match the int
                // parameter during the lookup.
                parameterTypes[0] = int.class;
                parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                Class returnType = boolean.class;
                targetClass = IsFolderBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "isFolder",
                        parameterTypes,
                        returnType);
                // Allows access when isFolder is not public.
                targetMethod.setAccessible(true);
                IsFolderBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (Boolean)targetMethod.invoke(target,
                    i1, s1);
        } catch (InvocationTargetException e) {
            // Surfaces the exception raised inside isFolder.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
