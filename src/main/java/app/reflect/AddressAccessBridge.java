/*
 * Calls the no-argument getAddress method of class dNmJr3 on a given object through reflection and
 * returns its String result. The class and Method are looked up on the first call and kept in
 * static fields, so later calls only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AddressAccessBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static String getAddress(Object target) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // A null cached method means no lookup has finished yet. cachedMethod is written only
            // after setAccessible, so a non-null value can be invoked directly.
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3");
                    method = ReflectUtil.findMethod(cachedClass,  "getAddress",  new Class[] {}, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                return (String) method.invoke(target); 
            } catch (IllegalAccessException e) {
                throw (e.getCause());
            } catch (InvocationTargetException e) {
                throw (e.getCause());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is demanded, and
        // the erased cast leaves the throwable unchanged.
        throw (T) thrown;
    }
}
