/*
 * Invokes Parser.addError with a message by reflection. The method is found once by name, String
 * parameter and void return, then cached in a static field. The target is the Parser instance, and
 * exceptions from the lookup or from addError itself are rethrown without wrapping.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls addError(String) on an Parser. Nothing is returned.
 */
public class ParserAddErrorInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void invokeAddError(final java.lang.Object target, final java.lang.Object message) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    java.lang.Class<Void> returnType = void.class;
                    // The assignment inside the argument records the resolved Parser class in
                    // targetClass before findMethod runs.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser"),
                            "addError", paramTypes, returnType);
                    // setAccessible lets invoke reach addError even if it is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            java.lang.Object[] invokeArgs = new java.lang.Object[]{message};
            try {
                // addError returns nothing, so the result of invoke is dropped.
                method.invoke(target, invokeArgs);
                return;
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Rethrows what addError threw, instead of the reflective wrapper.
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
