/*
 * Calls the no-argument preventMemoryLeak on an AutoFlushingObjectWriter receiver by reflection.
 * The first call loads the class by name, finds the Method, makes it accessible and stores it in a
 * static field; later calls only invoke it. Exceptions from the target reach the caller unwrapped,
 * checked ones without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument preventMemoryLeak on an AutoFlushingObjectWriter instance by reflection, resolving the
 * Method only once.
 */
public class MemoryLeakGuardBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void preventMemoryLeak(Object service) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // An empty parameter array together with Void.TYPE below means only a void,
                    // no-argument preventMemoryLeak is asked for.
                    Class[] parameterTypes = new Class[0];
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.AutoFlushingObjectWriter");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "preventMemoryLeak", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An empty argument array matches the no-argument method; the null result of a
                // void call is dropped.
                method.invoke(service, new Object[0]);
            } catch (InvocationTargetException e) {
                // The exception preventMemoryLeak threw is passed on in place of the wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
