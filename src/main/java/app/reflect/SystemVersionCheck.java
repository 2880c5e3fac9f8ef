/*
 * Returns the boolean from SystemUtility.isAboveOsVersion(int), called through reflection with the
 * given number. The Method is looked up once and kept with its class in static fields. Each call
 * boxes the int into a one-element array and invokes the method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SystemVersionCheck {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static boolean isAboveOsVersion(int versionNumber) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // int.class is the primitive type, so the lookup targets an int parameter, not
                    // an Integer one.
                    final Class[] paramTypes = { int.class };
                    final Class<Boolean> returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");

                    method = ReflectUtil.findMethod(clazz, "isAboveOsVersion", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // versionNumber is autoboxed to an Integer here. Method.invoke unboxes it to match
                // the int parameter, and the boolean result comes back boxed and is unboxed on
                // return.
                final Object obj[] = { versionNumber };
                return (Boolean) method.invoke(clazz, obj);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
