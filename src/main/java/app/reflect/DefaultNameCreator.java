/*
 * Builds a default name by calling the static DefaultNameUtil.createDefaultName through
 * reflection, matching it by a List parameter, two String parameters and a String return. The
 * Method is located on the first call and cached. Each call then forwards its three arguments
 * unchanged and returns the String result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DefaultNameCreator {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * The parameters are typed Object but must be a List and two Strings, or null; otherwise
     * invoke throws IllegalArgumentException.
     */
    public static String createDefaultName(Object homes, Object firstString, Object secondString) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DefaultNameUtil");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "createDefaultName", new Class[]{FunctionDelegateComparator.classForName("java.util.List"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Invoke ignores the receiver for a static method, so the Class passed here is not
                // used as a target.
                return (String) method.invoke(cls, new Object[]{homes, firstString, secondString});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
