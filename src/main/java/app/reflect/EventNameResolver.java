/*
 * Looks up IncludeAction.getEventName(SaxEvent) reflectively on first use and calls it on receiver
 * with message as the event, returning the String it produces. The Method is cached in static
 * fields, so only the first call pays for class loading and the search. Exceptions thrown by
 * getEventName are rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EventNameResolver {
    private static Class targetClass;
    private static Method targetMethod;
    public static String getEventName(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    // The parameter type is SaxEvent, so message must be a SaxEvent or null when
                    // invoked.
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEvent") };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "getEventName", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // A null result from getEventName is returned as null; the cast does not reject
                // it.
                return (String) targetMeth.invoke(receiver, message);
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
