package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls addError(String) on the given object through reflection; the method is looked up once and cached.
 */
public class PatternLayoutBaseContextErrorBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    /**
     * The message must be a String or null; another type makes invoke throw
     * IllegalArgumentException. A null target throws NullPointerException. Both are rethrown
     * unchecked.
     */
    public static void addError(Object target, Object message) {

        try {
            Class targetClass = PatternLayoutBaseContextErrorBridge.targetClass;
            Method cachedMethod = PatternLayoutBaseContextErrorBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[1];
                    param_classes[0] = FunctionDelegateComparator.classForName("java.lang.String");


                    Class return_classes;
                    return_classes = void.class;

                    // Resolved on a different class than OptionErrorBridge uses; each bridge keeps
                    // its own independent cache.
                    PatternLayoutBaseContextErrorBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                    cachedMethod = ReflectUtil.findMethod(PatternLayoutBaseContextErrorBridge.targetClass, "addError", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    PatternLayoutBaseContextErrorBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // A single Object argument goes into invoke's varargs array as one element.
                cachedMethod.invoke(target, message);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        throw (T) ex;
    }
}
