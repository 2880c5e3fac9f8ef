/*
 * Calls addError(String, Throwable) by reflection on an object of the class named by the first
 * classForName string. Once cachedMethod is null, the Method is found and then reused from the
 * static fields. Checked and unchecked exceptions from the lookup or the call leave through
 * rethrow without being wrapped, whatever the throws clause declares.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddErrorThrowableBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static void addError(Object userImpl, Object msg, Object t) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.yrXi07.oKHyF5");
                    cachedClass = clazz;
                    // The parameter types listed here, String then Throwable, must match the order
                    // in which msg and t are passed to invoke below.
                    m = ReflectUtil.findMethod(clazz, "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"),FunctionDelegateComparator.classForName("java.lang.Throwable")}, Void.TYPE);
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                m.invoke(userImpl, msg,t);
            } catch (InvocationTargetException e) {
                // getCause is the exception thrown inside addError itself, so callers see it as if
                // they had called addError directly.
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
