/*
 * Returns what isStarted() reports for userImpl, calling it by reflection on the class named in
 * the classForName string below. The Method is looked up when cachedMethod is null and cached in
 * static fields. Every Throwable raised during the lookup or the call passes through rethrow
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IsStartedBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static boolean isStarted(Object userImpl) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.yrXi07.oKHyF5");
                    cachedClass = clazz;
                    m = ReflectUtil.findMethod(clazz, "isStarted", new Class[]{}, Boolean.TYPE);
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // invoke returns a Boolean for the primitive result, and the (boolean) cast
                // unboxes it.
                return (boolean) m.invoke(userImpl);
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
        // With T erased, the cast does no check at run time, so the throwable keeps its own type
        // as it propagates.
        throw (T) thrown;
    }
}
