/*
 * Calls logback's IncludeAction.getContext reflectively on a given receiver and returns the result
 * as a Context. The class is loaded and the Method found only while the static cache is empty;
 * later calls skip straight to invoke. Exceptions thrown inside getContext reach the caller in
 * their original type, checked or not, through sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextResolver {
    private static Class targetClass;
    /**
     * Null until a lookup succeeds; once set, every later call reuses it without loading classes
     * again.
     */
    private static Method targetMethod;
    /**
     * Calls the no-argument getContext on receiver and casts the result to Context.
     */
    public static Context getContext(Object receiver) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    // An empty array, because getContext takes no arguments.
                    Class[] paramTypes = new Class[] { };
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "getContext", paramTypes, returnType);
                    // Lets invoke reach the method even when it is not public.
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    // A missing class becomes NoClassDefFoundError, an unchecked error, and leaves
                    // the cache null so the next call retries.
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                return (Context) targetMeth.invoke(receiver);
            } catch (InvocationTargetException invkExc) {
                // Unwraps the exception thrown inside getContext so callers see its own type
                // rather than the reflection wrapper.
                throw invkExc.getCause();
            } catch (IllegalAccessException invkExc) {
                throw invkExc.getCause();
            }
        } catch (Throwable exc) {
            // sneakyThrow always throws, so this throw is never reached; it only ends the method
            // for the type checker.
            throw sneakyThrow(exc);
        }
    }
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
        throw (T) exc;
    }
}
