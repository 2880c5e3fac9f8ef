/*
 * Calls evaluate on an evaluator object by reflection, passing lockObj as its one argument, and
 * returns the boolean result. Both the parameter class and the declaring class are loaded by name
 * on the first call, after which the Method is cached. Errors surface unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExpressionEvaluatorBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean evaluateLockExpression(Object evaluator, Object lockObj) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Either class going missing ends resolution with NoClassDefFoundError before
                    // findMethod runs.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")};
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.tYJeY8.l0Ci37");
                    method = ReflectUtil.findMethod(cachedClass, "evaluate", parameterTypes, boolean.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The cast unboxes the Boolean returned by invoke; a non-null lockObj must be an
                // instance of the loaded parameter class, or invoke throws
                // IllegalArgumentException.
                return (boolean) method.invoke(evaluator, lockObj);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
