/*
 * Passes an error message and its cause to the receiver's addError(String, Throwable), found
 * reflectively on the class loaded by name below. It is a two-argument counterpart of the
 * single-String addError wrappers here, with its own cache: the Method is looked up once and
 * reused. Exceptions thrown by addError propagate unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThrowableErrorPublisher {
    private static Class targetClass;
    private static Method targetMethod;
    public static void reportError(Object receiver, Object message, Object cause) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    // Throwable rather than Exception as the second type, so any cause, an Error
                    // included, can be passed.
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.yHrR09");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "addError", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // message and cause are packed into an array so they map to the two parameters in
                // order; a null cause is passed on as null.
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
