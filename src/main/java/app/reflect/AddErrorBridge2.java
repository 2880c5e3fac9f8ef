/*
 * Calls addError(String) by reflection on an object of the class named by the first classForName
 * string. The Method is looked up whenever cachedMethod is null and is kept in static fields, so
 * later calls go straight to invoke. Exceptions from the lookup or from addError itself reach the
 * caller unwrapped and undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddErrorBridge2 {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static void addError(Object userImpl, Object msg) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.yrXi07.oKHyF5");
                    cachedClass = clazz;
                    m = ReflectUtil.findMethod(clazz, "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    // The NoClassDefFoundError carries only the message of the
                    // ClassNotFoundException, not the exception itself as its cause.
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                m.invoke(userImpl, msg);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns, so the throw keyword here only lets the compiler see that the
            // block ends.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
