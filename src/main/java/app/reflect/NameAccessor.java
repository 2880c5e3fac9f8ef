/*
 * Returns the name of a logging context object by reflectively invoking its no-argument getName
 * method. The context class and method are resolved on the first call and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NameAccessor {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * The argument is used as the receiver, so it must be an instance of the context class named
     * in the lookup. Any other object makes invoke throw IllegalArgumentException, and null makes
     * it throw NullPointerException.
     */
    public static String readName(Object nameHolderObject) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    m = ReflectUtil.findMethod(c, "getName", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String)m.invoke(nameHolderObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Whatever was thrown, whether by the lookup, by invoke or by getName itself, is
            // rethrown unchanged through the generic helper.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
