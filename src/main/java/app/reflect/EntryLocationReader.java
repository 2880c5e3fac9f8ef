/*
 * Returns the getLocation value of a KeyStoreFactoryBean passed in as tableEntry; the Method is
 * found the first time it is needed and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reads getLocation from a KeyStoreFactoryBean instance by reflection. The Method is resolved on first use and
 * cached.
 */
public class EntryLocationReader {

    /**
     * Gets the KeyStoreFactoryBean class as a side effect of building the findMethod call.
     */
    private static Class cachedClass;

    private static Method cachedMethod;

    public static String locationOf(Object tableEntry) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty parameter array picks the form of getLocation that takes no
                    // arguments.
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.KeyStoreFactoryBean"),
                        "getLocation",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    // Turning ClassNotFoundException into an Error keeps the same message; the
                    // outer catch then throws that Error on unchanged.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // Whatever getLocation returns is passed back, null included, since casting null
                // to String does not throw.
                return (String)method.invoke(tableEntry);
            } catch (InvocationTargetException invocationTargetException) {
                // Throws the exception raised inside getLocation, so callers see that exception
                // and not the reflection wrapper around it.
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
        throw (T) thrown;
    }

}
