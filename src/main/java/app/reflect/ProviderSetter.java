/*
 * Sets the provider of a logback KeyStoreFactoryBean by reflectively calling setProvider(String).
 * The method is found once, matched by name, by one String parameter and by a void return, and
 * then cached. Each call invokes it on the receiver, and rethrow passes any exception on
 * unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ProviderSetter {

    private static Class targetClass;
    /**
     * Plain static without locking. Concurrent first calls may each perform the lookup and write
     * this field.
     */
    private static Method targetMethod;

    public static void invokeSetProvider(Object receiver, Object provider) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.KeyStoreFactoryBean");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "setProvider", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // provider must be a String or null. Any other type is rejected by invoke with
                // IllegalArgumentException.
                method.invoke(receiver, provider);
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
