/*
 * Hands a Context to a SaxEventRecorder by invoking its setContext method reflectively. The method
 * is looked up on the first call, with Context as parameter type and void as return type, then
 * cached in static fields. Later calls skip the lookup and only invoke; an exception thrown by
 * setContext reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecorderContextSetter {
    private static Class targetClass;
    /**
     * Stays null if loading either class fails, so the next call tries the lookup again.
     */
    private static Method targetMethod;
    /**
     * Calls setContext on receiver, which must be a SaxEventRecorder instance. message must be an Context or
     * null.
     */
    public static void setContext(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.Context") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEventRecorder");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "setContext", paramTypes, returnType);
                    // Allows the call even if setContext or its declaring class is not accessible
                    // from this package.
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                targetMeth.invoke(receiver, message);
            } catch (InvocationTargetException invkExc) {
                // Rethrows whatever setContext threw instead of the reflection wrapper.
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
