/*
 * Calls setCurrentItem(int, boolean) on a ControlSwipeableViewPager through reflection. The Method
 * is resolved once, cached in a static field and reused. Arguments are boxed for the call, and
 * exceptions from the target reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ControlSwipeableViewPagerCurrentItemSetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * object must be a ControlSwipeableViewPager; null or another type makes Method.invoke throw,
     * and that exception is passed on unchanged.
     */
    public static void setCurrentItem(Object object, int item, boolean smoothScroll) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ControlSwipeableViewPager");
                    // The parameter order int then boolean must match the argument array built at
                    // the call below.
                    method = ReflectUtil.findMethod(targetClass, "setCurrentItem", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Boxes both values in the same order as the lookup; for example, item 3 with
                // smoothScroll false is sent as Integer 3 and Boolean.FALSE.
                method.invoke(object, new Object[]{Integer.valueOf(item), Boolean.valueOf(smoothScroll)});
                return;
            } catch (InvocationTargetException e) {
                // Throws what setCurrentItem itself raised instead of the reflection wrapper.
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
        // The erased cast lets the caught throwable out unchanged.
        throw (T) thrown;
    }
}
