/*
 * Returns the getProvider value of a KeyStoreFactoryBean, resolving the Method on first use and
 * catching no failure without throwing it again.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reads getProvider from a KeyStoreFactoryBean instance. This differs from ProviderNameReader, which looks up
 * the same name on prS1c5.
 */
public class EntryProviderReader {

    private static Class cachedClass;

    /**
     * This cache belongs to this class alone, so a Method held for another getProvider lookup is
     * never reused here.
     */
    private static Method cachedMethod;

    public static String providerOfEntry(Object tableEntry) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // No parameter types are given, so only the getProvider overload that takes no
                    // arguments is asked for.
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.KeyStoreFactoryBean"),
                        "getProvider",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    // Written once the lookup and setAccessible both succeed; if either fails it
                    // stays null and the next call tries again.
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // A null result comes back as null, and a tableEntry that is not a
                // KeyStoreFactoryBean makes invoke throw IllegalArgumentException.
                return (String)method.invoke(tableEntry);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            // Every failure, checked or unchecked, leaves through here without being wrapped
            // again.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
