/*
 * Returns the int from ScheduleParam.getStartMinute through reflection. On the first call the
 * class is resolved by name and the no-argument int getter is found, made accessible and cached in
 * a static field. Later calls only invoke it. The result is passed through unchanged. Exceptions
 * leave as-is through throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamStartMinuteGetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static int getStartMinute(Object scheduleParam) {

        try {
            try {
                if(targetMethod == null) {
                    // No parameters, so only the no-argument getStartMinute matches.
                    Class[] parameterTypes = {};
                    Class returnType = int.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "getStartMinute", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // The local shadows the static field; this qualified assignment fills the
                    // cache once setup has succeeded.
                    ScheduleParamStartMinuteGetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // The Integer boxed by invoke is unboxed to int by this cast.
                return (int) targetMethod.invoke(scheduleParam);

            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees the getter's own exception.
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
