/*
 * Returns the String from RoleNameUtil's no-argument getGuestString, called by reflection. The
 * Method is looked up on first use, made accessible and cached, and loadedClass is passed as the
 * invoke receiver. Errors from the call come back unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class GuestStringBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public String getGuestString() {
        try {
            String str;
            Class cls = loadedClass;
            Method method = loadedMethod;
            // A lookup that throws leaves loadedMethod null, so the next call tries again.
            // loadedClass may already be set by then.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.RoleNameUtil")), "getGuestString", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An empty argument array matches the zero parameter types given to findMethod.
                str = (String) method.invoke(loadedClass, new Object[0]);
                return str;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
