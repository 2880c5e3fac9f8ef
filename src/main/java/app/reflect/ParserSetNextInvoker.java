package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setNext(Node) on an Node, so the target and the argument share one class.
 */
public class ParserSetNextInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void invokeSetNext(final java.lang.Object target, final java.lang.Object next) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node")};
                    java.lang.Class<Void> returnType = void.class;
                    // Unlike the other parser invokers, this method is looked up on Node rather
                    // than on ii0X23.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node"),
                            "setNext", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // next may be null and is then passed as one null argument. A value that is not an
            // Node fails with IllegalArgumentException.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{next};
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
        throw (T) throwable;
    }
}
