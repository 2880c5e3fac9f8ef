/*
 * Sets the location of a logback KeyStoreFactoryBean by calling its setLocation method through
 * reflection. The Method is matched by name, by one String parameter and by a void return, and it
 * is cached in a static field after the first call. Anything thrown, checked or not, reaches the
 * caller unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LocationSetter {

    private static Class targetClass;
    /**
     * This field is checked on every call. While it is null, the class and the method are looked
     * up again, so a lookup that threw is retried next time.
     */
    private static Method targetMethod;

    public static void invokeSetLocation(Object receiver, Object location) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.KeyStoreFactoryBean");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "setLocation", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The result of invoke is discarded because setLocation returns void. A null
                // receiver fails with NullPointerException, and a receiver of another class fails
                // with IllegalArgumentException.
                method.invoke(receiver, location);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
