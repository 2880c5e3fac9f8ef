/*
 * Sends an informational message to the receiver by reflectively calling addInfo(String) on the
 * class loaded by name below. The Method is resolved on first use and held in static fields, so
 * repeated calls only pay for the invoke. A throwable from addInfo reaches the caller in its
 * original form.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusInfoReporter {
    /**
     * Assigned in the lookup alongside targetMethod; only its local copy is used, to search for
     * addInfo.
     */
    private static Class targetClass;
    private static Method targetMethod;
    public static void reportInfo(Object receiver, Object message) throws NoSuchMethodException {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.wnbcS2");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "addInfo", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    // Wrapped as an unchecked error so it leaves through the surrounding catch and
                    // sneakyThrow like the other failures.
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // For an instance addInfo, receiver must be of the loaded class, or invoke throws
                // IllegalArgumentException.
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
