/*
 * Calls setGoogle2faPin(String) on a given User through reflection and returns nothing. The first
 * call resolves User and the method into static fields, and every later call reuses them, so only
 * invoke runs. Exceptions from the setter reach the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UserGoogle2faPinSetter {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static void setUserGoogle2faPin(Object _this, Object pin) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Because the parameter is a String, pin must be a String or null at run time;
                    // other types make invoke throw IllegalArgumentException.
                    final Class[] paramTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class<Void> returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.User");

                    method = ReflectUtil.findMethod(clazz, "setGoogle2faPin", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // _this must be a User. A receiver of another type is also rejected by invoke with
                // an IllegalArgumentException.
                method.invoke(_this, pin);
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
