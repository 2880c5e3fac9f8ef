/*
 * Calls addInfo(String) by reflection on statusListener, whose class is given by the classForName
 * string below. The Method is resolved on the first call that finds cachedMethod null and is
 * reused afterwards. A target exception is unwrapped from InvocationTargetException and, like any
 * other Throwable, is rethrown unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddInfoBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static void addInfo(Object statusListener, Object msg) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.bAFgX0.i6ShL1");
                    cachedClass = clazz;
                    m = ReflectUtil.findMethod(clazz, "addInfo", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                m.invoke(statusListener, msg);
            } catch (InvocationTargetException e) {
                // getCause yields the exception raised inside addInfo, so the caller receives the
                // target's own exception rather than a reflection wrapper.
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
        // T is erased, so the cast is not checked at run time and the original throwable, checked
        // or not, is thrown as it is.
        throw (T) thrown;
    }
}
