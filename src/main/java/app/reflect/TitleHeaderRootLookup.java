/*
 * Reflectively calls getRootLinearLayout on a title-with-header view binding and returns the
 * LinearLayout it gives back. The binding class and the no-argument Method are resolved on the
 * first call and cached in static fields. getRoot only forwards to lookupRoot, so both behave the
 * same. Any failure is rethrown unchanged without being declared.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TitleHeaderRootLookup {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static LinearLayout lookupRoot(Object instance) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TitleWithHeaderViewBinding");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getRootLinearLayout", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (LinearLayout) method.invoke(instance, new Object[0]);
            } catch (InvocationTargetException e2) {
                // Unwrapping passes on what getRootLinearLayout itself threw rather than the
                // reflection wrapper.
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
        // The erased cast throws the caught object as is; the RuntimeException return only lets
        // callers write throw rethrow(th).
        throw (T) thrown;
    }

    public static LinearLayout getRoot(Object instance) {
        return lookupRoot(instance);
    }
}
