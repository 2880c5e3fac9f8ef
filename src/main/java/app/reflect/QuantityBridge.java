package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QuantityBridge {
    private static Class targetClass;
    private static Method quantityMethod;

    /**
     * Calls getQuantity reflectively. Any exception, checked or not, reaches the caller, although
     * only NoSuchMethodException is declared.
     */
    public static long getQuantity(Object typedJsxMap) throws NoSuchMethodException {
        try {
            Class targetClass_ = targetClass;
            Method method_ = quantityMethod;
            // A null cache means first use, so the lookup runs once and later calls reuse the
            // stored Method.
            if (method_ == null) {
                try {
                    Class[] params = {};

                    Class returnType = Long.TYPE;
                    method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.DurationImpl"), "getQuantity", params, returnType);
                    method_.setAccessible(true);
                    quantityMethod = method_;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object args[] = {};
                // Method.invoke hands back the long result boxed, so it is unboxed here.
                return ((Long) method_.invoke(typedJsxMap, args)).longValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no declaration is required.
        throw (T) thrown;
    }
}
