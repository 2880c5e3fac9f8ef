/*
 * Forwards an informational message to the receiver's addInfo(String), looked up by reflection on
 * the class loaded by name below. The lookup runs only while the cached Method is null, after
 * which calls go straight to invoke. An exception from addInfo leaves through sneakyThrow without
 * a checked-exception declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoStatusPublisher {
    private static Class targetClass;
    /**
     * Shared by all callers of reportInfo; written after a successful lookup and then only read.
     */
    private static Method targetMethod;
    public static void reportInfo(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.yHrR09");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "addInfo", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    // The checked ClassNotFoundException becomes an error thrown before
                    // targetMethod is assigned, so the cache stays null and the next call retries.
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // message is the text for addInfo; the call returns nothing, so the result of
                // invoke is discarded.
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
