/*
 * Calls setClipToOutline(boolean) on a circular image view through reflection without declaring
 * checked exceptions. The lookup and caching happen lazily on the first call. Every failure,
 * including a ClassNotFoundException turned into NoClassDefFoundError and the target's own
 * exception, is funneled through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CircleImageClipSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setClipToOutline(Object view, boolean clipToOutline) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CircleImageView");
                    targetClass = loadedClass;
                    Method foundMethod = ReflectUtil.findMethod(loadedClass, "setClipToOutline", new Class[]{Boolean.TYPE}, Void.TYPE);
                    method = foundMethod;
                    foundMethod.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(view, new Object[]{Boolean.valueOf(clipToOutline)});
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException re) {
                throw re.getCause();
            }
        } catch (Throwable thrown) {
            // Callers cannot assume that only unchecked exceptions escape, because a checked
            // exception from the target method passes through unwrapped even though no throws
            // clause declares it.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so nothing checks the type here. T is inferred as
        // RuntimeException at the call site, which is why the compiler accepts the checked
        // Throwable.
        throw (T) thrown;
    }
}
