/*
 * Creates CompositeNode objects from a name by calling the String constructor reflectively. The
 * constructor is resolved on first use and reused from a static field. Lookup and constructor
 * failures reach the caller as thrown, not wrapped.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

/**
 * Builds CompositeNode through its String constructor. CompositeNode is the type that ParserSetChildNodeInvoker
 * and ParserSetOptionsInvoker look their methods up on.
 */
public class NamedNodeFactory {
    private static java.lang.Class targetClass;
    /**
     * Cached after the first successful lookup; until then every call resolves the class and
     * constructor again.
     */
    private static java.lang.reflect.Constructor cachedConstructor;

    public static ch.qos.logback.core.pattern.parser.CompositeNode createNamedNode(final java.lang.Object name) {
        try {
            java.lang.reflect.Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode");
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    constructor = targetClass.getDeclaredConstructor(paramTypes);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // A name that is not a String makes newInstance throw IllegalArgumentException, while
            // null is passed through to the constructor.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{name};
            try {
                return (ch.qos.logback.core.pattern.parser.CompositeNode) constructor.newInstance(invokeArgs);
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // InvocationTargetException is peeled off so an exception raised by the
                // CompositeNode constructor itself reaches the caller.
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
