/*
 * Returns the String result of calling getProvider, which takes no arguments, on an object of
 * class prS1c5; the Method is found once by reflection and kept in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getProvider of prS1c5, not of KeyStoreFactoryBean, and keeps its own cache, so these
 * lookups are separate.
 */
public class ProviderNameReader {

    /**
     * Set when prS1c5 is resolved, before the method lookup, so it keeps its value if that lookup
     * fails.
     */
    private static Class cachedClass;

    /**
     * Read once per call into a local variable, so the null check and the invoke use the same
     * reference.
     */
    private static Method cachedMethod;

    public static String providerName(Object target) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.prS1c5"),
                        "getProvider",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    // The message of the ClassNotFoundException is kept in the
                    // NoClassDefFoundError, and the cache stays empty so a later call tries again.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // A null provider name is returned as null without failing the cast.
                return (String)method.invoke(target);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            // Checked exceptions escape from here even though providerName declares none.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
