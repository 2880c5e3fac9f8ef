/*
 * Calls dynamicalContextSelector on ContextSelectorStaticBinder by reflection. The first call
 * resolves the method from its full signature: a LoggerContext and a String parameter, and a
 * ContextSelector return type. The Method and its class are then cached in static fields. node and
 * context are passed through in order, and any failure is rethrown unchecked.
 */
package app.reflect;

import ch.qos.logback.classic.selector.ContextSelector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextSelectorBridge {

    /**
     * Cached Method. It stays null after a failed lookup, so a later call tries again. There is no
     * synchronization around it.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls dynamicalContextSelector(LoggerContext, String) on ContextSelectorStaticBinder and returns its ContextSelector result.
     * context fills the String parameter, so it must be a String or null.
     */
    public static ContextSelector selectDynamicalContext(Object node, Object context) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    final Class PAR_TYPE_1 = FunctionDelegateComparator.classForName("java.lang.String");
                    final Class RETURN_TYPE = FunctionDelegateComparator.classForName("ch.qos.logback.classic.selector.ContextSelector");

                    // Assigned before findMethod. targetClass therefore always holds a value
                    // whenever targetMethod is non-null.
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.ContextSelectorStaticBinder");

                    method = ReflectUtil.findMethod(targetClass, "dynamicalContextSelector", new Class[]{PAR_TYPE_0,PAR_TYPE_1}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The order of the argument array must follow PAR_TYPE_0 then PAR_TYPE_1: node
                // fills the LoggerContext slot and context fills the String slot. The receiver is
                // targetClass, which invoke ignores for a static method.
                return (ContextSelector) method.invoke(targetClass, new Object[]{node,context});
            } catch(InvocationTargetException e) {
                // The exception thrown by dynamicalContextSelector reaches the caller directly,
                // not wrapped in InvocationTargetException.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
