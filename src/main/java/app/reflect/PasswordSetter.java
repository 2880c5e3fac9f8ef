/*
 * Sets the password of a logback KeyStoreFactoryBean by calling setPassword(String) reflectively.
 * The first call loads the class, finds the void method that takes a single String, makes it
 * accessible and stores it. Every later call reuses the stored Method, and any exception is passed
 * on through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PasswordSetter {

    private static Class targetClass;
    /**
     * Plain static with no synchronization. Concurrent first calls may each do the lookup, and the
     * Method written last is kept.
     */
    private static Method targetMethod;

    public static void invokeSetPassword(Object receiver, Object password) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.KeyStoreFactoryBean");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "setPassword", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // password must be a String or null. Any other type makes invoke throw
                // IllegalArgumentException, which rethrow passes on unchanged.
                method.invoke(receiver, password);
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
