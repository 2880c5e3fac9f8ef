/*
 * Passes an int to ScheduleParam.setScheduleNum through reflection. The first call resolves the
 * class by name, finds the void setScheduleNum(int), makes it accessible and caches it in a static
 * field separate from the other accessors. Later calls only invoke it. The number is forwarded
 * unchecked. Failures are rethrown unchanged via throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamScheduleNumSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setScheduleNum(Object scheduleParam, int scheduleNum) {

        try {
            try {
                if(targetMethod == null) {
                    // The single parameter is a primitive int, so the match is to
                    // setScheduleNum(int) exactly.
                    Class[] parameterTypes = {int.class};
                    Class returnType = void.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "setScheduleNum", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // Set after setAccessible, so the cache stays null if lookup fails and the
                    // next call retries.
                    ScheduleParamScheduleNumSetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // For example, scheduleNum = 3 is boxed to Integer 3 here and reaches the setter
                // as the int 3.
                targetMethod.invoke(scheduleParam, scheduleNum);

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
