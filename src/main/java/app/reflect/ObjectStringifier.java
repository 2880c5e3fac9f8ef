/*
 * Gets the string form of a CBOR DataItem by invoking DataItem's toString through reflection. The
 * first call resolves toString with no parameters and a String result, opens it and caches it, and
 * getStringValue simply delegates to toStringValue.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ObjectStringifier {

    private static Class targetClass;
    private static Method targetMethod;

    public static String toStringValue(Object obj) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] clsArr = new Class[0];
                    Class cls2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class cls3 = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
                    targetClass = cls3;
                    // Method.invoke still dispatches virtually, so when obj is a subclass instance
                    // its own toString override runs.
                    Method declaredMethod = ReflectUtil.findMethod(cls3, "toString", clsArr, cls2);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // obj is the receiver; a null obj makes invoke throw NullPointerException and a
                // non-DataItem makes it throw IllegalArgumentException, and the outer catch
                // rethrows both.
                return (String) m2.invoke(obj);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String getStringValue(Object obj) {
        return toStringValue(obj);
    }
}
