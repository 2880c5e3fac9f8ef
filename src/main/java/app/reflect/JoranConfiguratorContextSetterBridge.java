/*
 * Calls setContext(Context) on a logback JoranConfigurator through reflection, with both classes
 * loaded by FunctionDelegateComparator.classForName. The Method is found on the first call, made
 * accessible and cached. Because setContext declares no exceptions, every throwable, checked ones
 * included, leaves through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class JoranConfiguratorContextSetterBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static void setContext(Object instance, Object contextObj) {
        try {
            Method method = JoranConfiguratorContextSetterBridge.method;
            if (method == null) {
                try {
                    Class p0_type = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    Class params[] = new Class[1];
                    params[0] = p0_type;
                    Class returnType = void.class;
                    Class target = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.JoranConfigurator");
                    JoranConfiguratorContextSetterBridge.target = target;
                    method = ReflectUtil.findMethod(target, "setContext", params, returnType);
                    method.setAccessible(true);
                    // Left null if any lookup step throws, so the next call tries again.
                    JoranConfiguratorContextSetterBridge.method = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(instance, contextObj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Without this catch, the checked Throwable from getCause would need a throws clause.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the thrown object propagates unchanged and callers
        // never receive the RuntimeException return value.
        throw (T) thrown;
    }
}
