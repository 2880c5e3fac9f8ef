/*
 * Registers a URL with a Context through logback's
 * ConfigurationWatchListUtil.addToWatchList(Context, URL), called by reflection. The lookup, with
 * Context and URL as parameter types, runs on the first call and its Method is cached statically.
 * Unlike the other wrappers here, receiver is not the object the method is invoked on but its
 * first argument.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WatchListRegistrar {
    /**
     * Set with targetMethod during the lookup, and also passed to invoke as the call's object.
     */
    private static Class targetClass;
    private static Method targetMethod;
    /**
     * Calls addToWatchList with receiver and message as its two arguments, in that order. receiver
     * must be an Context instance and message a URL.
     */
    public static void addToWatchList(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"), FunctionDelegateComparator.classForName("java.net.URL") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.ConfigurationWatchListUtil");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "addToWatchList", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // targetClass is passed as the object; for a static method Method.invoke ignores
                // it, and receiver and message become the two arguments in order.
                targetMeth.invoke(targetClass, new Object[] { receiver, message });
            } catch (InvocationTargetException invkExc) {
                // Hands back the original exception thrown by addToWatchList.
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
