/*
 * Calls invoke(SenseDevice, boolean) on an UpdateBuiltInAlarmForceDoorUseCase receiver through
 * reflection and returns the Single it produces. The Method is resolved by class name on the first
 * call and then kept in a static field for later calls. Exceptions from the target reach the
 * caller unwrapped, and checked ones escape without a throws clause.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'UpdateBuiltInAlarmForceDoorUseCase.invoke(SenseDevice, boolean)'.
 */
public class AlarmForceDoorUpdateInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single updateBuiltInAlarmForceDoor(final Object    obj   , Object device, boolean enabled) {
        try {
            Method method = targetMethod;
            // targetMethod is set only after the lookup and setAccessible both succeed, so a
            // failed lookup leaves it null and the next call tries again.
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                            boolean.class,
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.UpdateBuiltInAlarmForceDoorUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boolean is boxed into the argument array, and Method.invoke unboxes it to
                // match the primitive parameter.
                return (Single)method.invoke(obj, device, enabled);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
