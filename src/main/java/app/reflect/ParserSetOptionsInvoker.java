/*
 * Passes an options list to setOptions on a CompositeNode target by reflection. The List-parameter
 * void method is looked up once and cached. Exceptions from setOptions or from the lookup reach
 * the caller without wrapping.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setOptions(List) on an CompositeNode. ParserListSetOptionsInvoker looks up a method of the same
 * name on aO9BM0, and the two keep separate caches.
 */
public class ParserSetOptionsInvoker {
    private static java.lang.Class targetClass;
    /**
     * Cached after the first successful lookup and reused for every later target.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void invokeSetOptions(final java.lang.Object target, final java.lang.Object options) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter type is the raw java.util.List, so any List implementation, or
                    // null, is accepted as options.
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("java.util.List")};
                    java.lang.Class<Void> returnType = void.class;
                    // Resolves the class first and stores it in targetClass as part of the
                    // argument expression.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode"),
                            "setOptions", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // An options value that is not a List makes invoke throw IllegalArgumentException,
            // which is rethrown unchanged.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{options};
            try {
                method.invoke(target, invokeArgs);
                return;
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Surfaces the exception that setOptions raised.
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
