package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setChildNode(Node) on an CompositeNode, such as one built by NamedNodeFactory. Nothing is
 * returned.
 */
public class ParserSetChildNodeInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void invokeSetChildNode(final java.lang.Object target, final java.lang.Object node) {
        try {
            java.lang.Class resolvedClass = targetClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter type is Node, the same type that ParserEInvoker,
                    // ParserTInvoker and ParserEoptInvoker return.
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node")};
                    java.lang.Class<Void> returnType = void.class;
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode"),
                            "setChildNode", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // node must be an Node or null. Anything else fails inside invoke with
            // IllegalArgumentException.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{node};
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
