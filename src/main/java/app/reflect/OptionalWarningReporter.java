/*
 * Calls IncludeAction.optionalWarning(String, Exception) on receiver through reflection, passing
 * message and cause as the two arguments. The Method is resolved once, on the first call, and kept
 * in a static field for later calls. Throwables raised inside optionalWarning are rethrown
 * unchanged and without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OptionalWarningReporter {
    private static Class targetClass;
    private static Method targetMethod;
    public static void reportOptionalWarning(Object receiver, Object message, Object cause) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    // Order matters: String first, then Exception, matching the arguments packed
                    // at the invoke call.
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Exception") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "optionalWarning", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // The explicit array keeps message and cause as two separate arguments; cause must
                // be an Exception or null, since a Throwable that is not an Exception fails
                // invoke's argument check.
                targetMeth.invoke(receiver, new Object[] { message, cause });
            } catch (InvocationTargetException invkExc) {
                throw invkExc.getCause();
            } catch (IllegalAccessException invkExc) {
                throw invkExc.getCause();
            }
        } catch (Throwable exc) {
            throw sneakyThrow(exc);
        }
    }
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
        throw (T) exc;
    }
}
