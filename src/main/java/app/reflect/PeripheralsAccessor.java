/*
 * Fetches the collection of peripherals held by a cache manager instance by reflectively calling
 * its no-argument allPeripherals method, with java.util.Collection as the expected return type.
 * The Method is found and made accessible on the first call and cached for later calls. Exceptions
 * from the target are unwrapped before being thrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PeripheralsAccessor {
    private static Method targetMethod;
    private static Class targetClass;

    public static Collection getAllPeripherals(Object receiver)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("java.util.Collection");
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager");
                targetClass = loadedClass;
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "allPeripherals", new Class[0], returnType);
                method = foundMethod;
                foundMethod.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The Collection is returned exactly as the target gives it, and a null result passes
            // through as null because casting null does not fail.
            return ((Collection) method.invoke(receiver));
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}
