/*
 * Gets a LinkedBlockingDeque from a QueueFactory receiver by calling newLinkedBlockingDeque(int)
 * reflectively. The first call loads the classes by name, finds the Method, makes it accessible
 * and caches it in a static field; later calls only invoke it. Exceptions thrown by the factory
 * method reach the caller unwrapped through the rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingDeque;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reaches newLinkedBlockingDeque on a QueueFactory receiver by reflection, caching the resolved Method
 * in a static field.
 */
public class DequeFactoryBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static LinkedBlockingDeque newLinkedBlockingDeque(Object queue, int capacity) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Integer.TYPE is the primitive int class, so the lookup matches a method
                    // taking int, not Integer.
                    Class[] parameterTypes = {Integer.TYPE};
                    Class returnType = FunctionDelegateComparator.classForName("java.util.concurrent.LinkedBlockingDeque");
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.QueueFactory");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "newLinkedBlockingDeque", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Cached only after setAccessible, so a failed lookup leaves the field null
                    // and is retried later.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke takes Objects, so capacity is boxed here and unboxed back to int by
                // reflection; capacity 16 arrives as the int 16.
                return (LinkedBlockingDeque) method.invoke(queue, Integer.valueOf(capacity));
            } catch (InvocationTargetException e) {
                // The factory's own exception is rethrown instead of the reflection wrapper.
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
