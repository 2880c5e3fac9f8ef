/*
 * Evaluates Parser.T on a given Parser by reflection and returns its Node result. The no-argument
 * method is looked up once by name and Node return type, kept in a static field and reused.
 * Anything thrown by the lookup or by T itself reaches the caller unwrapped.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the no-argument method T on an Parser and returns its Node result.
 */
public class ParserTInvoker {
    private static java.lang.Class targetClass;
    /**
     * Set only after setAccessible succeeds, and never cleared.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static ch.qos.logback.core.pattern.parser.Node invokeT(final java.lang.Object target) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{};
                    java.lang.Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser"),
                            "T", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            java.lang.Object[] invokeArgs = new java.lang.Object[]{};
            try {
                // A null result passes the cast and is returned as null.
                return (ch.qos.logback.core.pattern.parser.Node) method.invoke(target, invokeArgs);
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Callers get the exception thrown within T, not InvocationTargetException.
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
        // Because the generic type parameter is erased, the throwable leaves unchanged, and the
        // RuntimeException return type is never produced.
        throw (T) throwable;
    }
}
