/*
 * Evaluates Parser.E on a supplied Parser reflectively and returns the resulting Node. The
 * no-argument method is looked up once by name, empty parameter list and Node return type, then
 * held in a static field for later calls. Any exception from E is rethrown as it is.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the no-argument method E on an Parser and returns its Node result.
 */
public class ParserEInvoker {
    private static java.lang.Class targetClass;
    /**
     * Null until a lookup succeeds, so a failed lookup is repeated on the next call.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static ch.qos.logback.core.pattern.parser.Node invokeE(final java.lang.Object target) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{};
                    // The return type given to findMethod is Node, the same as for T and Eopt.
                    java.lang.Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser"),
                            "E", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    // Only the message of the ClassNotFoundException is kept in the
                    // NoClassDefFoundError.
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            java.lang.Object[] invokeArgs = new java.lang.Object[]{};
            try {
                // target must be an Parser. Any other type makes invoke throw
                // IllegalArgumentException, which is rethrown unchanged.
                return (ch.qos.logback.core.pattern.parser.Node) method.invoke(target, invokeArgs);
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Gives callers the exception thrown inside E itself.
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
