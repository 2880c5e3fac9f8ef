/*
 * Calls ScheduleParam.setDisabled(int) through reflection. On the first call the class is resolved
 * by name and the void method taking a primitive int is found, made accessible and cached. Later
 * calls go straight to invoke. The disabled value is forwarded without any check here. Exceptions
 * pass out unchanged through throwSneaky.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ScheduleParamDisabledSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setDisabled(Object scheduleParam, int disabled) {

        try {
            try {
                if(targetMethod == null) {
                    // Primitive int.class is used, so a setter taking Integer would not match.
                    Class[] parameterTypes = {int.class};
                    Class returnType = void.class;
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    targetClass = className;
                    Method targetMethod = ReflectUtil.findMethod(className, "setDisabled", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // The local shadows the field; this qualified assignment, placed after
                    // setAccessible, is what fills the cache.
                    ScheduleParamDisabledSetter.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // disabled is boxed to Integer and unboxed by reflection. The void method's null
                // result is ignored.
                targetMethod.invoke(scheduleParam, disabled);

            } catch (InvocationTargetException e) {
                // Surfaces the setter's own exception rather than the wrapper.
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
