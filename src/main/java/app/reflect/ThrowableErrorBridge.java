/*
 * Calls addError(String, Throwable) on a given object by reflection, using the two-parameter
 * method found on class gmco25. First use loads the parameter types, finds and opens the method
 * and caches it in a static field, and later calls reuse it. Exceptions from the lookup or from
 * addError itself are rethrown unchecked, and the latter are unwrapped from
 * InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ThrowableErrorBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code addError(String, Throwable)} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static void addErrorWithCause(Object self, Object msgObj, Object throwableObj) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.Throwable") };
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
                    method = ReflectUtil.findMethod(targetClass, "addError", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The explicit array is what varargs would build from the two arguments. Each
                // element fills one parameter in order, and throwableObj must be a Throwable or
                // null.
                method.invoke(self, new Object[] { msgObj, throwableObj });
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
