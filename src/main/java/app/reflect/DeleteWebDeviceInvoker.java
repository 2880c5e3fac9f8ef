/*
 * Runs the delete-web-device use case's invoke method by reflection on a receiver object; that
 * method takes one device argument and returns an RxJava Completable. The method is resolved once
 * from the class names of its parameter, return type and owner, then cached in a static field, so
 * every later call only invokes it. Errors from either stage are rethrown as they are through
 * rethrow$.
 */
package app.reflect;

import io.reactivex.Completable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of DeleteWebDeviceUseCase.invoke(SenseDevice); the method is looked up once and cached.
public class DeleteWebDeviceInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static Completable deleteDevice(Object receiver, Object senseDevice) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice");
                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Completable");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase");

                    method = ReflectUtil.findMethod(targetClass, "invoke", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // senseDevice is typed Object here; Method.invoke checks it against the device
                // class and throws IllegalArgumentException on a mismatch, which reaches the outer
                // catch.
                return (Completable) method.invoke(receiver, senseDevice);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
