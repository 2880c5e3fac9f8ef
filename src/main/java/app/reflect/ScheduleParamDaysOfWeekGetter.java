/*
 * Reads the byte returned by ScheduleParam.getDaysOfWeek through reflection. On the first call the
 * class is resolved by name. The no-argument method returning a primitive byte is then found, made
 * accessible and cached in a static field. Later calls reuse it. Failures are rethrown unchanged
 * via throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamDaysOfWeekGetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static byte getDaysOfWeek(Object scheduleParam) {

        try {
            try {
                if(targetMethod == null) {
                    Class[] parameterTypes = {};
                    // A primitive return type is named by byte.class directly, so only the owning
                    // class needs resolving by name.
                    Class returnType = byte.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    // The local shadows the static field; the cache is filled by the qualified
                    // assignment after setAccessible.
                    Method targetMethod = ReflectUtil.findMethod(className, "getDaysOfWeek", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    ScheduleParamDaysOfWeekGetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // invoke boxes the primitive result as Byte, and this cast unboxes it back to
                // byte.
                return (byte) targetMethod.invoke(scheduleParam);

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
