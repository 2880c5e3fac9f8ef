/*
 * Opens a URL by calling IncludeAction.openURL(URL) on receiver via reflection and returns the
 * InputStream it yields. The first call loads IncludeAction, finds openURL with a URL parameter
 * and InputStream return type, and caches the Method statically; later calls reuse it. An
 * exception thrown inside openURL is rethrown without being wrapped or declared.
 */
package app.reflect;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UrlStreamOpener {
    private static Class targetClass;
    private static Method targetMethod;
    public static InputStream openUrl(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.net.URL") };
                    Class returnType = FunctionDelegateComparator.classForName("java.io.InputStream");
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "openURL", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // A null from openURL is returned as null; this method does not close the stream,
                // so closing falls to the caller.
                return (InputStream) targetMeth.invoke(receiver, message);
            } catch (InvocationTargetException invkExc) {
                // Gives the caller the exception raised inside openURL itself.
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
