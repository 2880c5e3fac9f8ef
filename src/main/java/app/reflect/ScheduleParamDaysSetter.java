/*
 * Calls ScheduleParam.setDays(Boolean[]) on an object through reflection. The first call resolves
 * the class and the Boolean[] array type by name, finds the void setter, makes it accessible and
 * caches it. Later calls only invoke it. Any exception is rethrown unchanged through throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamDaysSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setDays(Object scheduleParam, Boolean[] days) {

        try {
            try {
                if(targetMethod == null) {
                    // This is the JVM binary name of Boolean[], so the lookup matches a setter
                    // taking exactly one Boolean array.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("[Ljava.lang.Boolean;")};
                    Class returnType = void.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "setDays", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // Set only after setAccessible succeeds, so a failed lookup leaves the cache
                    // null and the next call tries again.
                    ScheduleParamDaysSetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // The cast to Object is required because Boolean[] is an Object[], and invoke
                // would otherwise spread it as its argument list. A seven-element array would
                // become seven arguments and fail the one-parameter match.
                targetMethod.invoke(scheduleParam, (Object) days);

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
