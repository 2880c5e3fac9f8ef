/*
 * Returns the int from ScheduleParam.getStartHour through reflection. The first call resolves the
 * class by name, finds the no-argument method returning a primitive int, makes it accessible and
 * caches it. Later calls reuse the cached Method. The value is returned as the getter produced it,
 * with no range check. Exceptions leave unchanged via throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamStartHourGetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static int getStartHour(Object scheduleParam) {

        try {
            try {
                if(targetMethod == null) {
                    // An empty parameter array restricts the match to the no-argument
                    // getStartHour.
                    Class[] parameterTypes = {};
                    Class returnType = int.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "getStartHour", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // The local shadows the static field; only this qualified assignment fills the
                    // cache, after setAccessible.
                    ScheduleParamStartHourGetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // invoke boxes the int as Integer, and this cast unboxes it.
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
