/*
 * Sets the start minute on a ScheduleParam by reflectively calling setStartMinute(int). The first
 * call resolves the class by name, finds the void setter taking a primitive int, makes it
 * accessible and caches it. Later calls go straight to invoke. The value is forwarded without any
 * range check. Failures are rethrown unchanged via throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamStartMinuteSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setStartMinute(Object scheduleParam, int startMinute) {

        try {
            try {
                if(targetMethod == null) {
                    // A primitive int parameter and a void return are required for the match.
                    Class[] parameterTypes = {int.class};
                    Class returnType = void.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "setStartMinute", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // Set after setAccessible, so the cache stays null if lookup fails and the
                    // next call retries.
                    ScheduleParamStartMinuteSetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // For example, startMinute = 30 is boxed to Integer 30 and arrives at the setter
                // as the int 30.
                targetMethod.invoke(scheduleParam, startMinute);

            } catch (InvocationTargetException e) {
                // Rethrows the setter's own exception.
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
