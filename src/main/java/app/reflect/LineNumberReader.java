/*
 * Reads an int from the receiver by reflectively calling a getLineNumber method that takes one
 * argument of the type loaded by name below. The target class and the parameter type are loaded on
 * the first call, and the Method is then cached statically for reuse. The boxed value that
 * reflection returns is unboxed before it is handed back.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LineNumberReader {
    private static Class targetClass;
    private static Method targetMethod;
    public static int getLineNumber(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0") };
                    // int.class rather than Integer.class, because the target returns a primitive;
                    // reflection still boxes it on return.
                    Class returnType = int.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.yHrR09");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "getLineNumber", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // invoke wraps the primitive in an Integer, so the cast and intValue recover it: a
                // returned 42 arrives as Integer 42 and leaves as int 42.
                return ((Integer) targetMeth.invoke(receiver, message)).intValue();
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
