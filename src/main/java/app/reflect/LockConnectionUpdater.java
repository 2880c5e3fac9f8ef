/*
 * Updates a device's lock connection details by calling updateLockConnectionDetails on an
 * extension class through reflection. The first call resolves that void method taking the device
 * type, opens it and caches it, and later calls reuse the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockConnectionUpdater {

    private static Class targetClass;
    private static Method targetMethod;

    public static void updateLockConnection(Object dev) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice");
                    Class[] clsArr = {cls2};
                    Class cls3 = Void.TYPE;
                    // A class whose name ends in Kt holds Kotlin top-level functions, which
                    // compile to static methods, so below the Class object stands in as the
                    // receiver and invoke ignores it.
                    Class cls4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.SenseDeviceExtensionKt");
                    targetClass = cls4;
                    Method declaredMethod = ReflectUtil.findMethod(cls4, "updateLockConnectionDetails", clsArr, cls3);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                Object[] args = {dev};
                // dev is the only argument; a value that is not a device makes invoke throw
                // IllegalArgumentException, which the outer catch rethrows.
                m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
