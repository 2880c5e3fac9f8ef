package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the no-argument SINGLE on an ii0X23 and returns its ml7a41 result.
 */
public class ParserSingleInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method cachedMethod;

    public static ch.qos.logback.core.pattern.parser.FormattingNode invokeSingle(final java.lang.Object target) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            // Resolved and cached on first use. A ClassNotFoundException here surfaces to the
            // caller as NoClassDefFoundError.
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{};
                    java.lang.Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.qTJfo2.ml7a41");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.qTJfo2.ii0X23"),
                            "SINGLE", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            java.lang.Object[] invokeArgs = new java.lang.Object[]{};
            try {
                // A null return passes the cast and is handed back as null.
                return (ch.qos.logback.core.pattern.parser.FormattingNode) method.invoke(target, invokeArgs);
            } catch (java.lang.reflect.InvocationTargetException ite) {
                throw ite.getCause();
            } catch (java.lang.IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (java.lang.Throwable throwable) {
            // Checked exceptions from the lookup or from SINGLE propagate undeclared through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable throwable) throws T {
        throw (T) throwable;
    }
}
