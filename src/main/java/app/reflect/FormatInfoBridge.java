/*
 * Sets a FormatInfo on target by calling setFormatInfo reflectively. The first call loads the
 * declaring class and the parameter type, finds the void Method, makes it accessible and caches
 * it. Later calls skip straight to invoke. Lookup and call failures alike are rethrown undeclared
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls FormattingNode.setFormatInfo(FormatInfo) on an instance via a cached Method.
 */
public class FormatInfoBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static void setFormatInfo(Object target, Object formatInfoObj) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // A null cachedMethod means the lookup has not completed yet, so a failure here is
            // retried on the next call.
            if (method == null) {
                try {
                    // The parameter type is loaded by name, so the lookup fails if FormatInfo
                    // cannot be loaded.
                    Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo")
                    };
                    // The void return type makes the lookup match setFormatInfo declared as void.
                    Class<Void> returnType = void.class;
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.FormattingNode");
                    method = ReflectUtil.findMethod(clazz, "setFormatInfo", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked ClassNotFoundException becomes NoClassDefFoundError, keeping
                    // only its message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // formatInfoObj must be a FormatInfo or null, and target an FormattingNode. Any other type
                // makes invoke throw IllegalArgumentException.
                method.invoke(target, formatInfoObj);
                // invoke yields null for a void method, so there is nothing to return.
                return;
            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees the exception that setFormatInfo itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // This also carries out the NoClassDefFoundError from the lookup without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is thrown unchanged at runtime.
        throw (T) thrown;
    }
}
