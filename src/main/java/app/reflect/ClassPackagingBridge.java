/*
 * Passes a ClassPackagingData to a StackTraceElementProxy by calling its
 * setClassPackagingData(ClassPackagingData) reflectively. The first call resolves the Method and
 * caches it in static fields. targetClass is assigned before the lookup, so a failed lookup leaves
 * targetMethod null and the next call tries again. Exceptions thrown by the setter reach the
 * caller unwrapped. The method returns nothing, so its only effect is on target.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClassPackagingBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null; 
    /**
     * Calls setClassPackagingData(ClassPackagingData). It is resolved on StackTraceElementProxy, not cdpmA8, so target must be
     * a StackTraceElementProxy or invoke rejects it with IllegalArgumentException.
     */
    public static void setClassPackagingData(Object target, Object s1) throws Throwable {
        Class targetClass = ClassPackagingBridge.targetClass;
        Method targetMethod = ClassPackagingBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[1];
                // The lookup matches on this exact parameter type. At call time s1 must be a
                // ClassPackagingData or null, or invoke throws IllegalArgumentException.
                parameterTypes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
                Class returnType = void.class;
                targetClass = ClassPackagingBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.StackTraceElementProxy");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "setClassPackagingData",
                        parameterTypes,
                        returnType);
                // Allows the call to go through when the setter is not public.
                targetMethod.setAccessible(true);
                ClassPackagingBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            targetMethod.invoke(target,
                    s1);
        } catch (InvocationTargetException e) {
            // Surfaces the setter's own exception instead of the reflective wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
