/*
 * Asks a logback LoggerContext whether packaging data is enabled by calling isPackagingDataEnabled
 * reflectively. The no-argument Method is looked up once, made accessible and cached. Each call
 * then invokes it on the given context, and exceptions leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PackagingDataChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isPackagingEnabled(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] params = new Class[0];
                    // Boolean.TYPE is the primitive boolean class, so the lookup matches a method
                    // returning boolean rather than Boolean.
                    Class returnType = Boolean.TYPE;
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    method = ReflectUtil.findMethod(targetClass, "isPackagingDataEnabled", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result into a Boolean; the cast and auto-unboxing
                // turn it back into a boolean.
                return (Boolean)method.invoke(instance);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
