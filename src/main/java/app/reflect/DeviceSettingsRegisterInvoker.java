/*
 * Calls RegisterDeviceSettingsUseCase.invoke(SenseDevice) through reflection on the given object
 * and hands back its Single. The Method is resolved by name on first use and then stored
 * statically. Exceptions from the target come out unwrapped, with checked ones left undeclared.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'RegisterDeviceSettingsUseCase.invoke(SenseDevice)'.
 */
public class DeviceSettingsRegisterInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single registerDeviceSettings(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // SenseDevice is resolved before the use case class, so whichever class is
                    // missing first supplies the NoClassDefFoundError message.
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.RegisterDeviceSettingsUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    // Access is opened on the Method that gets cached, so later calls skip the
                    // check as well.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (Single)method.invoke(obj, device);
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
        // The erased cast leaves the throwable unchanged. The caller's throw keyword exists only
        // to satisfy the compiler.
        throw (T) thrown;
    }
}
