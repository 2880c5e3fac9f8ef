/*
 * Returns the PagerAdapter of a ControlSwipeableViewPager by reflectively calling its no-argument
 * getAdapter. The first call looks up the method with PagerAdapter as its expected return type and
 * caches it, and later calls reuse it. Exceptions from the target reach the caller unwrapped and
 * without a throws clause.
 */
package app.reflect;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ControlSwipeableViewPagerAdapterGetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * A null result from getAdapter passes through the cast and is returned as null; a null or
     * wrongly typed object makes Method.invoke throw, and that exception is passed on unchanged.
     */
    public static PagerAdapter getAdapter(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    // The return type and owner class are both resolved by name; if either cannot
                    // be found, the call ends in NoClassDefFoundError carrying the lookup's
                    // message.
                    Class returnType = FunctionDelegateComparator.classForName("androidx.viewpager.widget.PagerAdapter");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ControlSwipeableViewPager");
                    method = ReflectUtil.findMethod(targetClass, "getAdapter", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Written last, so a lookup that fails part-way is retried on the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (PagerAdapter) method.invoke(object, new Object[0]);
            } catch (InvocationTargetException e) {
                // Passes on the exception getAdapter raised instead of its reflection wrapper.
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
        // The cast is erased, so the caught throwable is thrown unchanged.
        throw (T) thrown;
    }
}
