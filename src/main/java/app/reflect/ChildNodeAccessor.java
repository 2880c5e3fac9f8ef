/*
 * Fetches the child Node of a logback CompositeNode by calling getChildNode reflectively. The
 * Method is found by its name, no parameters and a Node return type, then made accessible and
 * stored in a static field. The returned Node can be passed on to NodeValueAccessor, whose
 * parameter is a plain Object. Exceptions pass through untouched.
 */
package app.reflect;

import ch.qos.logback.core.pattern.parser.Node;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for CompositeNode.getChildNode()
 */
public class ChildNodeAccessor {
    private static Class targetClass;
    /**
     * Holds the accessible getChildNode Method once a lookup has fully succeeded, and null before
     * that.
     */
    private static Method targetMethod;

    /**
     * Resolves CompositeNode.getChildNode once and reuses the cached Method. The cache has no lock, so
     * racing first calls may each resolve it.
     */
    public static Node readChildNode(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode"), "getChildNode", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null child is returned as null, because casting null to Node does not throw.
                return (Node)direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // Unwraps InvocationTargetException so the caller sees what getChildNode itself
                // threw.
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws t unchanged. The RuntimeException return type lets callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
