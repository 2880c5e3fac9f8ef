/*
 * Runs Parser.COMPOSITE on a given Parser with a String argument and returns the FormattingNode it
 * produces. The Method is found once by name, String parameter and FormattingNode return type,
 * then cached statically. Exceptions from COMPOSITE itself reach the caller as thrown.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls COMPOSITE(String) on an Parser and returns its FormattingNode result.
 */
public class ParserCompositeInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method cachedMethod;

    public static ch.qos.logback.core.pattern.parser.FormattingNode invokeComposite(final java.lang.Object target, final java.lang.Object name) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    // The return type is part of the lookup passed to findMethod, here
                    // FormattingNode rather than void.
                    java.lang.Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.FormattingNode");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser"),
                            "COMPOSITE", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // The name must be a String or null; another type makes invoke throw
            // IllegalArgumentException.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{name};
            try {
                // A null result from COMPOSITE is returned as null, since the cast accepts null.
                return (ch.qos.logback.core.pattern.parser.FormattingNode) method.invoke(target, invokeArgs);
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Unwrapping gives callers the exception COMPOSITE raised, not
                // InvocationTargetException.
                throw ite.getCause();
            } catch (java.lang.IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (java.lang.Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable throwable) throws T {
        throw (T) throwable;
    }
}
