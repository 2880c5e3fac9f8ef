/*
 * Feeds an InputStream to a logback SaxEventRecorder by calling its recordEvents method through
 * reflection. The first call loads SaxEventRecorder, finds recordEvents(InputStream) and caches
 * it; each later call just invokes the cached Method with receiver and message. Exceptions raised
 * while recording come back to the caller in their original type, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EventRecorder {
    private static Class targetClass;
    private static Method targetMethod;
    public static void recordEvents(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    // recordEvents is matched by its single InputStream parameter and void return.
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.io.InputStream") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEventRecorder");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "recordEvents", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // receiver is the recorder and message the stream; the stream is passed through as
                // given and not closed here.
                targetMeth.invoke(receiver, message);
            } catch (InvocationTargetException invkExc) {
                // Hands back the exception from inside recordEvents rather than the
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
