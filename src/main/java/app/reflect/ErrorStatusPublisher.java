/*
 * Invokes an addError method taking one String on the receiver, resolving it reflectively on the
 * class loaded by name below. The resolved Method is stored statically after the first call, so
 * class loading and the method search run once. An exception thrown by addError itself reaches the
 * caller in its original form.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorStatusPublisher {
    private static Class targetClass;
    /**
     * Cache of the resolved addError; while it is null, each call repeats the lookup.
     */
    private static Method targetMethod;
    public static void reportError(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.yHrR09");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "addError", paramTypes, returnType);
                    // Needed if addError or its declaring class is not public.
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // For an instance method, receiver must be of the loaded class or invoke throws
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
