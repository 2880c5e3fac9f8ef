package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls expectNotNull(Token, String) on an Parser instance. The method is found by name,
 * parameter types and void return.
 */
public class ParserExpectNotNullInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void invokeExpectNotNull(final java.lang.Object target, final java.lang.Object token, final java.lang.Object message) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Token"), FunctionDelegateComparator.classForName("java.lang.String")};
                    java.lang.Class<Void> returnType = void.class;
                    // targetClass is assigned here as a side effect before the lookup, so it stays
                    // set even when findMethod fails.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser"),
                            "expectNotNull", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            java.lang.Object[] invokeArgs = new java.lang.Object[]{token, message};
            try {
                // target must be an Parser. A null target raises NullPointerException from invoke
                // unless the method is static, and that exception is rethrown unchanged.
                method.invoke(target, invokeArgs);
                return;
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Whatever expectNotNull throws reaches the caller directly, not wrapped.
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
