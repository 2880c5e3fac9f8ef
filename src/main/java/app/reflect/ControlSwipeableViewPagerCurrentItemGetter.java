/*
 * Reads the current item index of a ControlSwipeableViewPager by reflectively calling its
 * no-argument getCurrentItem. The Method is found on the first call, cached, and reused
 * afterwards. The boxed Integer result is unboxed to int before it is returned.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ControlSwipeableViewPagerCurrentItemGetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * A null or wrongly typed object makes Method.invoke throw, and that exception is passed on
     * unchanged by the outer catch.
     */
    public static int getCurrentItem(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ControlSwipeableViewPager");
                    // Integer.TYPE makes the lookup require an int return, not Integer.
                    method = ReflectUtil.findMethod(targetClass, "getCurrentItem", new Class[0], Integer.TYPE);
                    method.setAccessible(true);
                    // Stored only after the whole lookup succeeds, so a failure is retried next
                    // time.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return ((Integer) method.invoke(object, new Object[0])).intValue();
            } catch (InvocationTargetException e) {
                // Surfaces the exception getCurrentItem itself threw.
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
        // The cast is erased, so the original throwable leaves as is.
        throw (T) thrown;
    }
}
