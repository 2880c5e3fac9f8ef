/*
 * Reads the int returned by the no-argument icon method of a ThirdPartyIntegration object through
 * reflection. The Method is found on the first call, cached, and reused. Its boxed Integer result
 * is unboxed before it is returned, and exceptions from the target escape unwrapped through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThirdPartyIconGetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * A null or wrongly typed object makes Method.invoke throw, and that exception is passed on
     * unchanged.
     */
    public static int getIcon(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ThirdPartyIntegration");
                    // The method is looked up under the name icon, with no parameters and an int
                    // return type.
                    method = ReflectUtil.findMethod(targetClass, "icon", new Class[0], Integer.TYPE);
                    method.setAccessible(true);
                    // Set only after the lookup succeeds, so a failure is retried next time.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return ((Integer) method.invoke(object, new Object[0])).intValue();
            } catch (InvocationTargetException e) {
                // Throws what icon itself raised instead of the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Lets a checked exception pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the caught throwable is rethrown as is.
        throw (T) thrown;
    }
}
