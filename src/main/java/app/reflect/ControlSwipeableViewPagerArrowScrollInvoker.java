/*
 * Calls arrowScroll(int) on a ControlSwipeableViewPager reflectively and returns its boolean
 * result. The Method is resolved on the first call and cached for reuse. Exceptions thrown by the
 * target leave unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ControlSwipeableViewPagerArrowScrollInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * direction is boxed because Method.invoke takes Object arguments; for example, 2 goes in as
     * Integer 2, and a Boolean.TRUE result comes back as true.
     */
    public static boolean arrowScroll(Object object, int direction) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ControlSwipeableViewPager");
                    // Integer.TYPE and Boolean.TYPE stand for the primitive types, so the lookup
                    // matches arrowScroll(int) returning boolean, not a boxed variant.
                    method = ReflectUtil.findMethod(targetClass, "arrowScroll", new Class[]{Integer.TYPE}, Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return ((Boolean) method.invoke(object, new Object[]{Integer.valueOf(direction)})).booleanValue();
            } catch (InvocationTargetException e) {
                // Throws what arrowScroll itself raised rather than the reflection wrapper.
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
        // Erasure makes this cast a no-op, so the throwable keeps its type.
        throw (T) thrown;
    }
}
