/*
 * Returns the listening address string of a ServerSocketAppenderBase by invoking its getAddress
 * method reflectively. The Method is resolved once, by name, empty parameter list and String
 * return type, then kept in a static field for later calls. Whatever is caught, including checked
 * exceptions, propagates through rethrow, so this method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AddressAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getAddress(Object instance) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // This block runs only until a lookup succeeds; after that cachedMethod is non-null
            // and it is skipped.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getAddress", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result from getAddress is returned as null; the cast only checks the
                // type.
                return (String)method.invoke(instance);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end AddressAccessor
