/*
 * Asks a DeviceRegistration instance whether it is registered by reflectively invoking its
 * no-argument isRegistered method, which returns an RxJava Single. The Method is cached after the
 * first lookup, and each call invokes it on the given receiver. isRegistered here is a typed alias
 * that returns the raw Single as Single<Boolean>. Checked failures leave undeclared through
 * sneakyThrow.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DeviceRegistrationStatusReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static Single checkRegistrationSingle(Object receiver) {
        try {
            Class clazz = DeviceRegistrationStatusReader.targetClass;
            Method method = DeviceRegistrationStatusReader.cachedMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.registration.DeviceRegistration");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "isRegistered",
                            new Class[0],
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Unlike the static wrappers, receiver is the object the method runs on. A null
                // receiver or a receiver of the wrong type makes invoke throw, and that exception
                // passes out through sneakyThrow.
                return (Single) method.invoke(receiver, new Object[0]);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The raw Single is returned through an unchecked conversion, so nothing here checks that it
     * emits Boolean values.
     */
    public static Single<Boolean> isRegistered(Object receiver) {
        return checkRegistrationSingle(receiver);
    }
}
