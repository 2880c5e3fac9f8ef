/*
 * Passes a version string to a static trim function of a version utility class through reflection
 * and returns the resulting string. The class and method are looked up on the first call and then
 * cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VersionTrimCaller {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * builderObject is typed Object but the lookup asks for a String parameter, so a non-String
     * value makes invoke throw IllegalArgumentException, which the caller receives unchanged.
     */
    public static String trimVersion(Object builderObject) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                            FunctionDelegateComparator.classForName("java.lang.String"),
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionUtility");
                    m = ReflectUtil.findMethod(c, "trim", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] parameters = {
                        builderObject,
                };
                // The Class object is given as the receiver and is ignored for a static method; a
                // null argument reaches trim as null.
                return (String)m.invoke(c, parameters);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates as it is. The
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T)e;
    }
}
