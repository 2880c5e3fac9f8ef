/*
 * Forwards to invoke(SenseDevice, int) on an UpdateOneTouchLockingUseCase instance and hands back
 * the resulting Single. The first call resolves every class by name, finds the method by name,
 * parameter types and return type, makes it accessible and stores it in a static field. Every
 * later call reuses that Method. Lookup failures become NoClassDefFoundError, and all exceptions
 * leave through throwSneaky without being wrapped.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class OneTouchLockingInvoker {
    private static Method targetMethod;
    private static Class targetClass;

    public static Single updateOneTouchLocking(Object updateOneTouchLockingUseCase, Object senseDevice, int which) {

        try {
            try {
                if(targetMethod == null) {
                    // The signature is a SenseDevice followed by a primitive int, in the same
                    // order as the arguments passed to invoke.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),int.class};
                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.UpdateOneTouchLockingUseCase");
                    targetClass = className;
                    // This local shadows the static field; because the qualified assignment comes
                    // after setAccessible, the cache stays null if lookup fails.
                    Method targetMethod = ReflectUtil.findMethod(className, "invoke", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    OneTouchLockingInvoker.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // For example, which = 1 is boxed to Integer 1 and unboxed by reflection into the
                // int parameter.
                return (Single) targetMethod.invoke(updateOneTouchLockingUseCase, senseDevice, which);

            } catch (InvocationTargetException e) {
                // Callers get the use case's own exception, not InvocationTargetException.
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
