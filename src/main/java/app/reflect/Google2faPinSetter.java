/*
 * Calls setGoogle2faPin(String) on a given SchlageAccount instance via reflection. The method is
 * located once and cached in static fields, and errors thrown by the setter reach the caller as
 * the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class Google2faPinSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * accountInstance receives the call and pin is its only argument. pin is typed Object but must
     * be a String or null when Method.invoke checks it.
     */
    public static void setGoogle2faPin(Object accountInstance, Object pin)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?> paramClass1 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class<?>[] paramClasses = new Class<?>[]{paramClass1};
                    Class<?> rt = void.class; // void
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    m = ReflectUtil.findMethod(c, "setGoogle2faPin", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] nonNullArgs = new Object[]{pin};
                // The void result of invoke is ignored.
                m.invoke(accountInstance, nonNullArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
