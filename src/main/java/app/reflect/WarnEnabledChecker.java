/*
 * Asks a logback classic Logger whether WARN is enabled for a given SLF4J Marker by invoking
 * isWarnEnabled reflectively. Passing Marker as the only parameter type selects the one-argument
 * form. The accessible Method is cached statically after the first lookup, and errors are rethrown
 * unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection invoker for Logger.isWarnEnabled(Marker)
 */
public class WarnEnabledChecker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * marker is passed to isWarnEnabled as given, including null.
     */
    public static boolean checkWarnEnabled(Object instance, Object marker) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("org.slf4j.Marker")};
                    // The primitive class boolean.class is used because isWarnEnabled's declared
                    // return type is the primitive boolean.
                    Class returnType = boolean.class;
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"), "isWarnEnabled", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result into a Boolean, and this cast unboxes it
                // again.
                return (boolean)direct.invoke(instance, marker);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // Rethrows what isWarnEnabled threw, unwrapped.
                sneakyThrow(ex.getCause());
                return false; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws t unchanged, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
