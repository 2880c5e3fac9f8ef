/*
 * Returns the Context of a CallerDataConverter by reflectively invoking getContext. The Method is
 * resolved on the first call and kept in two static fields. Each later call is one invoke plus a
 * cast to the Context type imported at compile time. Loading, lookup and invocation failures all
 * pass through rethrow unchanged, so the method declares no checked exceptions.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getContext on CallerDataConverter through reflection and returns the result typed as Context.
 */
public class ContextBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static Context getContext(Object self) {
        try {
            Class targetClass = ContextBridge.targetClass;
            Method targetMethod = ContextBridge.targetMethod;
            // A null Method means no lookup has finished. After a failed attempt, the block runs
            // again on the next call.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                    };
                    final Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    ContextBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "getContext", paramTypes, returnType);
                    // Lets invoke reach getContext even if the resolved method is not public.
                    targetMethod.setAccessible(true);
                    ContextBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Throws ClassCastException if the returned object is not an Context. A null result
                // passes through.
                return (Context)targetMethod.invoke(self);
            } catch (InvocationTargetException e) {
                // Rethrows what getContext itself threw, not the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Checked and unchecked throwables both leave here, although getContext declares
            // neither.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets any throwable out without the compiler requiring a throws clause.
        throw (T) thrown;
    }
}
