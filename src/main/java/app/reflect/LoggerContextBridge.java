package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getContext reflectively on the named target class and returns the result as Context. The
 * Method is cached after the first successful lookup.
 */
public class LoggerContextBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Context getLoggerContext(Object o) throws NoSuchMethodException {
        try {
            Class clazz = LoggerContextBridge.cachedClass;
            Method method = LoggerContextBridge.cachedMethod;
            Class[] clazz2;

            // Not synchronized, so concurrent first calls may each run the lookup and store their
            // own Method.
            if (method == null) {
                try {
                    clazz2 = new Class[0];
                    Class clazz3 = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
                    clazz = (LoggerContextBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.wbW6V4"));
                    // The lookup matches a no-argument getContext that returns Context.
                    method = ReflectUtil.findMethod(clazz, "getContext", clazz2, clazz3);
                    method.setAccessible(true);
                    LoggerContextBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // A null result passes the cast. Any other type than Context throws
                // ClassCastException, which leaves through sneakyThrow.
                return (Context) method.invoke(o);
            }
            catch (InvocationTargetException e)
            {
                // Callers get the target's own exception rather than the reflective wrapper.
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
