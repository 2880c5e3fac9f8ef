/*
 * Reads an Invite's name by calling its no-argument getName method reflectively and returns the
 * String. The Method is looked up once, against a String return type, and is reused from a static
 * field on every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InviteNameBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getName(Object invite) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty parameter array selects the no-argument overload.
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
                    method = ReflectUtil.findMethod(cachedClass, "getName", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The invite is the receiver. If it is not an Invite, Method.invoke throws
                // IllegalArgumentException, which reaches the caller through rethrow.
                return (String) method.invoke(invite);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // The throwable caught here is passed on as is, without being wrapped in a
            // RuntimeException.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
