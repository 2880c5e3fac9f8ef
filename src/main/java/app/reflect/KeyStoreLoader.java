package app.reflect;

import ch.qos.logback.core.net.ssl.KeyStoreFactoryBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class KeyStoreLoader {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls keyStoreFromSystemProperties(String) on receiver and returns the KeyStoreFactoryBean it builds.
     * args must be a String or null.
     */
    public static KeyStoreFactoryBean invokeKeyStoreFromSystemProperties(Object receiver, Object args) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.zf4yK7");
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.fBWEz8");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "keyStoreFromSystemProperties", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            try {
                // A null result is returned as null. Any other value must be a KeyStoreFactoryBean, or the cast
                // fails with ClassCastException.
                return (KeyStoreFactoryBean) method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            // Errors from the lookup, the invocation and the cast all leave here unwrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
