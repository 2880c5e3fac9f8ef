/*
 * Formats input through formatEscapeCharsForListing on target and returns the resulting String.
 * The String-to-String Method is looked up once, together with its declaring class, and cached in
 * static fields. Both arguments are typed Object, so type checks happen inside invoke. Every
 * exception is rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls RegularEscapeUtil.formatEscapeCharsForListing(String) on an instance and returns its String result.
 */
public class EscapeFormatBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static String formatEscapeCharsForListing(Object target, Object input) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // The lookup repeats on each call until it succeeds once and cachedMethod is stored.
            if (method == null) {
                try {
                    // The parameter type is java.lang.String, resolved through the loader helper
                    // rather than String.class.
                    Class[] paramTypes = new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.util.RegularEscapeUtil");
                    method = ReflectUtil.findMethod(clazz, "formatEscapeCharsForListing", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked ClassNotFoundException becomes NoClassDefFoundError, keeping
                    // only its message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // target must be an instance of the looked-up class and input a String or null.
                // Any other type makes invoke throw IllegalArgumentException, and a null target
                // throws NullPointerException.
                return (String)method.invoke(target, input);
            } catch (InvocationTargetException e) {
                // Hands back the exception that formatEscapeCharsForListing threw inside the call.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Passes the caught throwable on unchanged, whether it is checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
