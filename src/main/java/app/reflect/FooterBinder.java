/*
 * Invokes the instance method bind(String), which returns void, on a footer view holder object by
 * reflection. The first call resolves the target class and Method and caches both in static
 * fields; later calls go straight to invoke. A failure inside bind is unwrapped from
 * InvocationTargetException and rethrown unchanged through sneakyThrow, so no checked exception
 * appears in the signature.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FooterBinder {
    private static Class targetClass;
    private static Method targetMethod;

    public static void bindFooter(Object $this, Object historyKey) {
        try {
            // Lookup method
            Class targetClass = FooterBinder.targetClass;
            Method method = targetMethod;
            // The lookup happens only while no Method is cached.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    Class returnType = Void.TYPE;

                    targetClass = FooterBinder.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.FooterViewHolder");
                    method = ReflectUtil.findMethod(targetClass, "bind",
                            paramTypes, returnType);
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // $this is the receiver. historyKey must be a String or null; any other type makes
                // invoke throw IllegalArgumentException.
                method.invoke($this, historyKey);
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
        // The cast is erased, so whatever arrives is thrown as it is; the declared return type
        // only satisfies the compiler at throw sites.
        throw (T) thrown;
    }
}
