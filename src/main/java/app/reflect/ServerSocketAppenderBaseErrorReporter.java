package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invokes addError(String, Throwable) on ServerSocketAppenderBase by reflection. The Method is resolved on first use
 * and cached.
 */
public class ServerSocketAppenderBaseErrorReporter {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static void addError(Object target, Object string, Object throwable) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable") };
                    // Void.TYPE matches a void return. invoke then yields null, which is discarded
                    // below.
                    Class returnType = Void.TYPE;
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase"),
                        "addError",
                        paramTypes,
                        returnType
                    );
                    // The field is set after setAccessible, so a failed setAccessible leaves it
                    // null and the lookup runs again.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                method.invoke(target, string, throwable);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            // The throw exists only so the compiler sees this branch end. rethrow never returns
            // normally.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
