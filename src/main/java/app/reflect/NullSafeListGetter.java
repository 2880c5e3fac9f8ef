/*
 * Passes a list to emptyIfNull of the app's list helper class reflectively and returns the
 * resulting ArrayList. The Method, with an ArrayList parameter and return type, is found once and
 * cached statically with its class. Failures are rethrown unchanged, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NullSafeListGetter {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static <T> ArrayList<T> emptyIfNull(java.util.List<T> list) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.util.ArrayList")};
                    Class returnType = FunctionDelegateComparator.classForName("java.util.ArrayList");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "emptyIfNull", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            cls = cachedClass;
            try {
                // The target takes an ArrayList, so null and ArrayList inputs pass through as is
                // and any other List is copied; e.g. a three-element fixed-size list becomes a new
                // ArrayList of the same three elements. The class object is the receiver, which
                // invoke ignores if the target is static.
                return (ArrayList<T>) method.invoke(cls, new Object[]{list == null || list instanceof ArrayList ? list : new ArrayList<T>(list)});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
