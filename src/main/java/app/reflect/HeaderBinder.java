/*
 * Calls bind(int), which returns void, on a header view holder object by reflection, passing the
 * position. The first call resolves and caches the class and Method in static fields, and later
 * calls reuse them. An exception from bind is unwrapped from InvocationTargetException and
 * rethrown through sneakyThrow without being wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HeaderBinder {
    private static Class targetClass;
    private static Method targetMethod;

    public static void bindHeader(Object $this, int position) {
        try {
            // Lookup method
            Class targetClass = HeaderBinder.targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Integer.TYPE is the primitive int class, so the lookup matches bind(int),
                    // not bind(Integer).
                    Class[] paramTypes = new Class[]{ Integer.TYPE };
                    Class returnType = Void.TYPE;

                    targetClass = HeaderBinder.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HeaderViewHolder");
                    method = ReflectUtil.findMethod(targetClass, "bind",
                            paramTypes, returnType);
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // position is boxed to Integer for invoke, and reflection unboxes it to match the
                // int parameter.
                method.invoke($this, position);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows checked throwables without wrapping them.
        throw (T) thrown;
    }
}
