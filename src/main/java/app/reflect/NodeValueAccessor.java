/*
 * Returns the result of getValue declared on logback's Node, invoked reflectively on any instance
 * passed in. Method.invoke dispatches virtually, so an override in a subclass is the one that
 * runs. The accessible Method is cached in a static field separate from AltValueAccessor's.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for Node.getValue()
 */
public class NodeValueAccessor {
    private static Class targetClass;
    /**
     * Null before the first successful lookup. Racing first calls may each resolve and store it.
     */
    private static Method targetMethod;

    /**
     * Reads Node.getValue, the type ChildNodeAccessor returns. The result is returned as is,
     * null included.
     */
    public static Object readNodeValue(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node"), "getValue", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The value comes back uncast, so the caller decides its type.
                return direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // For example, an exception thrown by getValue is unwrapped here and reaches the
                // caller as its own type.
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows t unchanged, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
