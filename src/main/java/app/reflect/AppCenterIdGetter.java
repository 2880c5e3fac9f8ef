/*
 * Reads a String from an identifier container object by reflectively calling its no-argument
 * getAppCenter method, looking the method up once and reusing it from a static field on later
 * calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppCenterIdGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getAppCenter(Object target) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.ApplicationIdentifierContainer");
                    m = ReflectUtil.findMethod(c, "getAppCenter", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The target is the receiver of an instance call, so it must be an instance of the
                // container class. A null target makes invoke throw NullPointerException, which
                // the outer catch passes on.
                return (String)m.invoke(target);
            } catch (InvocationTargetException e) {
                // Unwrapping the cause means callers see the getter's own exception, for example
                // an IllegalStateException, rather than InvocationTargetException.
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
        throw (T)e;
    }
}
