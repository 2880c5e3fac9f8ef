/*
 * Forwards a warning message to the receiver's addWarn(String), resolved through reflection on the
 * class loaded by name below. The Method is found on the first call and cached in static fields;
 * this class shares its target class name with other wrappers here but keeps its own cache. An
 * exception from addWarn reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnStatusPublisher {
    private static Class targetClass;
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null so the next call retries.
     */
    private static Method targetMethod;
    public static void reportWarn(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.yHrR09");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "addWarn", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // message must be a String or null to match the single parameter.
                targetMeth.invoke(receiver, message);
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
