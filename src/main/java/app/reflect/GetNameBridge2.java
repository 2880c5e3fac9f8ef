/*
 * Returns the result of getName() called by reflection on userImpl, an object of the class named
 * in the classForName string below. The no-argument Method is looked up when cachedMethod is null
 * and then reused. Any Throwable, from loading the class to an error inside getName, is thrown on
 * to the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GetNameBridge2 {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static String getName(Object userImpl) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.yrXi07.oKHyF5");
                    cachedClass = clazz;
                    m = ReflectUtil.findMethod(clazz, "getName", new Class[]{}, FunctionDelegateComparator.classForName("java.lang.String"));
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // A null name passes the String cast unchanged. A userImpl of another class makes
                // invoke throw IllegalArgumentException, which rethrow passes on.
                return (String) m.invoke(userImpl);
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
