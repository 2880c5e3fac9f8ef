/*
 * Calls addInfo(String) by reflection on statusListener, an instance of the class named in the
 * classForName string below, a different name from the one in AddInfoBridge. The Method it looks
 * up is kept in static fields for reuse. Every failure, from loading the class to an exception
 * inside addInfo, leaves through rethrow without a declared throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddInfoContextBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static void addInfo(Object statusListener, Object msg) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.bAFgX0.nkiYN2");
                    cachedClass = clazz;
                    m = ReflectUtil.findMethod(clazz, "addInfo", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    // setAccessible runs before the method is cached, so later calls can invoke it
                    // even if it is not public, without repeating the call.
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                m.invoke(statusListener, msg);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
