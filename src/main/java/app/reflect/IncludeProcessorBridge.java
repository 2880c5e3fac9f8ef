/*
 * Runs an include step by calling processInclude(InterpretationContext, URL) on a logback
 * FindIncludeAction through reflection. Both parameter classes and the target class are loaded by
 * name on the first call and the Method is cached. Each call then passes its two arguments
 * straight through.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IncludeProcessorBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls processInclude(..., URL) on the given target through reflection, caching the looked-up method.
     */
    public static void processInclude(Object target, Object argument, Object url) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // If InterpretationContext or URL cannot be loaded, the lookup stops here and
                    // cachedMethod stays null.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"), FunctionDelegateComparator.classForName("java.net.URL")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.action.FindIncludeAction");
                    method = ReflectUtil.findMethod(clazz,
                            "processInclude",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // argument must be an InterpretationContext and url a java.net.URL or null; other
                // types make Method.invoke throw IllegalArgumentException.
                method.invoke(target, argument, url);
            } catch (InvocationTargetException e) {
                // Whatever processInclude throws, checked or not, goes up through sneakyThrow
                // unchanged.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
