/*
 * Sets the type of a logback KeyStoreFactoryBean by calling setType(String) through reflection.
 * The first call finds the void method that takes a single String, makes it accessible and caches
 * it in a static field. Each call then invokes it on the receiver, and rethrow passes every
 * exception out unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TypeSetter {

    private static Class targetClass;
    /**
     * While this field is null, every call repeats the lookup. It is set only after setAccessible
     * has succeeded.
     */
    private static Method targetMethod;

    public static void invokeSetType(Object receiver, Object type) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.KeyStoreFactoryBean");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "setType", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // type must be a String or null, and receiver must be a KeyStoreFactoryBean.
                // Otherwise invoke throws IllegalArgumentException.
                method.invoke(receiver, type);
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
