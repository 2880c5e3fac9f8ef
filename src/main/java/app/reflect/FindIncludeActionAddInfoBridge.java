package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Keeps its own cache, separate from other bridges that resolve the same class.
 */
public class FindIncludeActionAddInfoBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls addInfo(String) on the given target through reflection, caching the looked-up method.
     */
    public static void addInfo(Object target, Object message) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Two threads arriving together may both look up; each stores a method for the same
            // signature.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.action.FindIncludeAction");
                    method = ReflectUtil.findMethod(clazz,
                            "addInfo",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // message is typed Object; a non-String makes invoke throw
                // IllegalArgumentException, which the outer catch rethrows unchanged.
                method.invoke(target, message);
            } catch (InvocationTargetException e) {
                // The target's own exception is rethrown, not the reflective wrapper.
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
