/*
 * Calls getMessage() on an object through reflection, using BleException as the declaring class
 * and String as the expected return type. The Method is looked up on the first call and cached in
 * static fields, and later calls reuse it. Exceptions from the target are unwrapped and rethrown
 * unchanged. getMessage is a second entry point that simply delegates to readMessage.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BleExceptionMessageBridge {

    /**
     * Shared by every call. It stays null until a lookup succeeds.
     */
    private static Method targetMethod;

    private static Class targetClass;

    public static String readMessage(Object arg0) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // A null cache means no lookup has succeeded yet. A failed lookup stores nothing, so
            // the next call tries again.
            if (m == null) {
                try {
                     Class[] psig = new Class[0] ;
                    Class rsig = FunctionDelegateComparator.classForName("java.lang.String");
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.core.exception.BleException");
                    m = ReflectUtil.findMethod(c, "getMessage", psig, rsig);
                    m.setAccessible(true);
                    // Stored last, after setAccessible, so a non-null cache always holds an
                    // accessible Method.
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                return ((String) m.invoke(arg0));
            } catch (InvocationTargetException ex) {
                // Unwraps the reflection wrapper so callers see the exception that getMessage
                // itself threw.
                Throwable t = ex.getCause();
                throw(t);
            } catch (IllegalAccessException ex) {
                Throwable t = ex.getCause();
                throw(t);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without a throws clause, and callers
        // write "throw rethrow(e)" so the compiler treats the path as ending.
        throw (T) thrown;
    }

    public static String getMessage(Object arg0) {
        return readMessage(arg0);
    }
}
