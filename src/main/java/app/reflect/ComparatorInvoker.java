package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflectively calls compare(x, y) on receiver and returns its int result.
 */
public class ComparatorInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static int compare(Object receiver, Object x, Object y) {
        try {

            // Look up the target method on first use and cache it.
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] argClasses = { FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.dK4cG5"),
                            FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.dK4cG5") };
                    Class resultClass = int.class;
                    cls = targetClass = FunctionDelegateComparator
                            .classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.gv3xU1");
                    method = ReflectUtil.findMethod(cls, "compare", argClasses, resultClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            try {
                // invoke returns a boxed Integer, which is unboxed to int here.
                return (Integer) method.invoke(receiver, x, y);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions pass undeclared.
     * It never returns; the caller's throw just ends the path for the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
