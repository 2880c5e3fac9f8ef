/*
 * Runs the invoke(SenseDevice, int) method on an UpdateKeyPressBeepUseCase instance and returns
 * the Single it produces. On the first call the parameter classes, the Single return type and the
 * owning class are resolved. The method is then found by name and full signature, made accessible
 * and cached statically. Later calls skip straight to Method.invoke. Any failure is rethrown as-is
 * through throwSneaky.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class KeyPressBeepInvoker {
    private static Method targetMethod;
    private static Class targetClass;

    public static Single updateKeyPressBeep(Object updateKeyPressBeepUseCase, Object senseDevice, int which) {

        try {
            try {
                if(targetMethod == null) {
                    // The order must match the arguments passed to invoke below: a SenseDevice
                    // first, then a primitive int.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),int.class};
                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.UpdateKeyPressBeepUseCase");
                    targetClass = className;
                    // The local shadows the static field; only the qualified assignment after
                    // setAccessible fills the cache.
                    Method targetMethod = ReflectUtil.findMethod(className, "invoke", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    KeyPressBeepInvoker.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // The use-case object is the receiver. which is boxed to Integer here and unboxed
                // back to int by reflection.
                return (Single) targetMethod.invoke(updateKeyPressBeepUseCase, senseDevice, which);

            } catch (InvocationTargetException e) {
                // Surfaces the use case's own exception instead of the reflection wrapper.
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
