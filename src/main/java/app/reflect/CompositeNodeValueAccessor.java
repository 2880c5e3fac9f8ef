package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for CompositeNode.getValue()
 */
public class CompositeNodeValueAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Returns whatever getValue yields, null included. Any failure leaves this method as the
     * original throwable, without being declared.
     */
    @SuppressWarnings("unchecked")
    public static Object readValue(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode"), "getValue", paramTypes, returnType);
                    direct.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a failed lookup leaves the
                    // cache null and the next call retries.
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // Unwraps InvocationTargetException so callers see the target's own exception.
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
