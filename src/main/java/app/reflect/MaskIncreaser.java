/*
 * Resolves DefaultInvocationGate's no-argument increaseMask method on first use, keeps it in a
 * static field, and calls it on self afterwards. Errors from the target are unwrapped and, like
 * lookup failures, rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls increaseMask on the given instance through reflection. */
public class MaskIncreaser {
    private static Class<?> targetClass = null;
    /**
     * Stays null after a failed lookup, so each later call retries loading and lookup.
     */
    private static Method cachedMethod = null;
    public static void increaseMask(Object self) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.DefaultInvocationGate");
                    method = ReflectUtil.findMethod(targetClass, "increaseMask", new Class[]{}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An empty argument list matches the no-argument lookup; self must be a non-null
                // instance of the loaded class or invoke throws.
                method.invoke(self);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Checked exceptions pass through here without being declared, since T is inferred as
            // RuntimeException.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
