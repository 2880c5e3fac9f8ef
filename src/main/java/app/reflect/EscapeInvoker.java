/*
 * Runs OptionTokenizer.escape(String, StringBuffer) on a given instance through a cached
 * reflective Method. Since escape returns void, any effect it has shows only through its arguments
 * or the instance. Lookup happens on the first call and the accessible Method is reused afterward.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection invoker for OptionTokenizer.escape(String, StringBuffer)
 */
public class EscapeInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Both arguments are Objects, and their types are checked inside invoke. For example, passing
     * a StringBuilder as output makes invoke throw IllegalArgumentException, which the outer catch
     * rethrows.
     */
    public static void escapeInto(Object instance, Object input, Object output) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    // The order String then StringBuffer is part of the signature being matched,
                    // so it must follow the declared parameter order.
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"),FunctionDelegateComparator.classForName("java.lang.StringBuffer")};
                    Class returnType = void.class;
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.OptionTokenizer"), "escape", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                direct.invoke(instance, input, output);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                sneakyThrow(ex.getCause());
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows any Throwable as is, checked ones included.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
