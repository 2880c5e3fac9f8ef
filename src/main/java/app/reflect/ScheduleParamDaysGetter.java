/*
 * Reads the Boolean[] returned by ScheduleParam.getDays from an object whose class is resolved at
 * run time. The first call resolves the class and the array type, finds the no-argument getDays
 * that returns Boolean[], makes it accessible and caches it. Later calls only invoke it. The array
 * the getter returns is handed back as-is. Exceptions leave unchanged through throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamDaysGetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static Boolean[] getDays(Object scheduleParam) {

        try {
            try {
                if(targetMethod == null) {
                    // No parameter types: the lookup matches only the no-argument getDays.
                    Class[] parameterTypes = {};
                    // This is the JVM binary name of Boolean[], which is the form needed to name
                    // an array class as a string.
                    Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.Boolean;");
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "getDays", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // Set after setAccessible, so a failed lookup leaves the cache null for a
                    // retry on the next call.
                    ScheduleParamDaysGetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (Boolean[]) targetMethod.invoke(scheduleParam);

            } catch (InvocationTargetException e) {
                // Rethrows whatever getDays itself threw.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw throwSneaky(throwable);
        }
    }
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException throwSneaky(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
