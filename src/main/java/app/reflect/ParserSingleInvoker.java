/*
 * Runs Parser.SINGLE on a given Parser by reflection and returns its FormattingNode. The
 * no-argument method is found once by name and FormattingNode return type, cached statically and
 * reused. Exceptions from SINGLE are rethrown as thrown.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the no-argument SINGLE on an Parser and returns its FormattingNode result.
 */
public class ParserSingleInvoker {
    private static java.lang.Class targetClass;
    /**
     * Null until the first successful lookup; a failed lookup leaves it null and is retried.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static ch.qos.logback.core.pattern.parser.FormattingNode invokeSingle(final java.lang.Object target) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{};
                    // Matched with FormattingNode as the return type, as ParserCompositeInvoker
                    // does for COMPOSITE.
                    java.lang.Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.FormattingNode");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser"),
                            "SINGLE", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            java.lang.Object[] invokeArgs = new java.lang.Object[]{};
            try {
                // A target that is not a Parser instance makes invoke throw
                // IllegalArgumentException. A null result passes the cast and is returned as null.
                return (ch.qos.logback.core.pattern.parser.FormattingNode) method.invoke(target, invokeArgs);
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Unwrapping exposes the exception raised inside SINGLE.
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
