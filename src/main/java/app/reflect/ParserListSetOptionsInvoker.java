package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setOptions(List) on an SimpleKeywordNode. A target of any other type makes invoke throw
 * IllegalArgumentException.
 */
public class ParserListSetOptionsInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void invokeSetOptionsOnList(final java.lang.Object target, final java.lang.Object options) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("java.util.List")};
                    java.lang.Class<Void> returnType = void.class;
                    // The lookup is on SimpleKeywordNode, so this cache is separate from
                    // ParserSetOptionsInvoker's even though the name and parameter type match.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.SimpleKeywordNode"),
                            "setOptions", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            java.lang.Object[] invokeArgs = new java.lang.Object[]{options};
            try {
                method.invoke(target, invokeArgs);
                return;
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Exceptions from setOptions are rethrown unwrapped.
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
