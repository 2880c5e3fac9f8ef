/*
 * Reads the type string from a KeyStoreFactoryBean by calling getType through a Method that is
 * found and made accessible on the first call only.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reads getType from a KeyStoreFactoryBean instance by reflection. The Method is looked up once and kept in a
 * static field.
 */
public class EntryTypeReader {

    /**
     * Set as soon as the class is resolved, before findMethod runs, so it holds a value even after
     * a failed lookup.
     */
    private static Class cachedClass;

    private static Method cachedMethod;

    public static String typeOf(Object tableEntry) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    // The lookup asks for a String return type as well as the name and the empty
                    // parameter list.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.KeyStoreFactoryBean"),
                        "getType",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    // The cache is filled only here, after setAccessible, so a later call skips
                    // straight to invoke.
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // Passes the getType result through unchanged, null included.
                return (String)method.invoke(tableEntry);
            } catch (InvocationTargetException invocationTargetException) {
                // Unwrapping gives callers the exception that getType itself threw.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased T does nothing at run time, so the same throwable object leaves
        // this method.
        throw (T) thrown;
    }

}
