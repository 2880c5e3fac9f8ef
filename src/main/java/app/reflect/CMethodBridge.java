package app.reflect;

import ch.qos.logback.core.pattern.parser.FormattingNode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes the no-argument method C declared by Parser, which returns FormattingNode.
 */
public class CMethodBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static FormattingNode resolveC(Object target) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                    };
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.FormattingNode");
                    // The declaring class differs from the return type. target must be an Parser
                    // instance, and a null target fails with NullPointerException.
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Parser");
                    method = ReflectUtil.findMethod(clazz, "C", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (FormattingNode)method.invoke(target);
            } catch (InvocationTargetException e) {
                // Rethrows the exception C itself raised instead of the reflective wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
