/*
 * Sets the start hour on a ScheduleParam by reflectively calling setStartHour(int). On the first
 * call the class is resolved by name and the void setter is found, made accessible and cached
 * statically. Later calls only invoke it. No range check is done here. Exceptions are rethrown
 * unchanged through throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamStartHourSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setStartHour(Object scheduleParam, int startHour) {

        try {
            try {
                if(targetMethod == null) {
                    // The match requires a primitive int parameter and a void return.
                    Class[] parameterTypes = {int.class};
                    Class returnType = void.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "setStartHour", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // Set after setAccessible, so a failed lookup leaves the cache null for a
                    // retry.
                    ScheduleParamStartHourSetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // For example, setStartHour(p, 9) boxes 9 to Integer, and reflection passes int 9
                // to the setter on p.
                targetMethod.invoke(scheduleParam, startHour);

            } catch (InvocationTargetException e) {
                // Rethrows the setter's own exception, not the wrapper.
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
