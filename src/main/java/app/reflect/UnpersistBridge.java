package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls qetLr4.unPersistBufferedMessage with a cNnaV4 argument by reflection and caches the Method
 * after first use.
 */
public class UnpersistBridge {
    // Bridge for qetLr4.unPersistBufferedMessage(cNnaV4)
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * arg is typed Object; invoke rejects a value that is not a cNnaV4 with
     * IllegalArgumentException, and rethrow passes that on.
     */
    public static void unPersistBufferedMessage(Object instance, Object arg) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter class must be loaded before findMethod, which looks the method
                    // up by this one-element signature.
                    Class<?> messageClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.cNnaV4");
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.qetLr4");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "unPersistBufferedMessage", new Class<?>[]{messageClass}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(instance, arg);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
