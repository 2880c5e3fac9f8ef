/*
 * Creates a logback SaxEventRecorder by calling IncludeAction.createRecorder(InputStream, URL)
 * reflectively on receiver. The first call loads IncludeAction and SaxEventRecorder, searches for
 * the method by name, parameter types and return type, and caches it in static fields. Later calls
 * go straight to invoke and cast the result back to the SaxEventRecorder type imported here.
 */
package app.reflect;

import ch.qos.logback.core.joran.event.SaxEventRecorder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecorderFactory {
    /**
     * Written during the first lookup; read only as a local copy inside createRecorder.
     */
    private static Class targetClass;
    private static Method targetMethod;
    /**
     * Calls createRecorder on receiver with message as the InputStream and cause as the URL. The
     * result is cast to SaxEventRecorder and may be null if the callee returns null.
     */
    public static SaxEventRecorder createRecorder(Object receiver, Object message, Object cause) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    // The two parameter types follow the order the arguments are passed in:
                    // stream, then URL.
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.io.InputStream"), FunctionDelegateComparator.classForName("java.net.URL") };
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEventRecorder");
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "createRecorder", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // The varargs form passes message and cause as two separate arguments; a non-null
                // result of another type would fail this cast with ClassCastException.
                return (SaxEventRecorder) targetMeth.invoke(receiver, message, cause);
            } catch (InvocationTargetException invkExc) {
                // Passes on the original failure from createRecorder rather than the
                // InvocationTargetException wrapper.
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
