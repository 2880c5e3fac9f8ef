/*
 * Calls Parser.advanceTokenPointer by reflection on a given Parser. The no-argument void method is
 * resolved the first time, and the cached Method is reused afterwards. Failures from the lookup or
 * from the call itself propagate unwrapped through sneakyThrow.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the no-argument advanceTokenPointer on an Parser instance. Nothing is returned.
 */
public class ParserAdvanceInvoker {
    private static java.lang.Class targetClass;
    /**
     * Stays null after a failed lookup, so each later call tries the lookup again.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void invokeAdvanceTokenPointer(final java.lang.Object target) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{};
                    java.lang.Class<Void> returnType = void.class;
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser"),
                            "advanceTokenPointer", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    // The class-not-found case becomes NoClassDefFoundError, which the outer catch
                    // passes on unchanged.
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // An empty array matches the method's empty parameter list; passing any arguments
            // would make invoke throw IllegalArgumentException.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{};
            try {
                method.invoke(target, invokeArgs);
                return;
            } catch (java.lang.reflect.InvocationTargetException ite) {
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
        // The generic T is inferred as RuntimeException at the call site, so checked throwables
        // escape undeclared. The return type exists only so callers can write throw.
        throw (T) throwable;
    }
}
