/*
 * Inflates FragmentAppViewLayoutBinding through a reflective call to its inflate(LayoutInflater,
 * ViewGroup, boolean) method, caching class and Method after the first successful lookup. The
 * method declares no checked exceptions: everything thrown inside, from the lookup or from inflate
 * itself, is passed to rethrow, which throws it again unchanged.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutInflater {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAppViewLayoutBinding inflateAppViewLayout(Object inflater, Object parent, boolean attachToRoot) {
        try {
            // cachedClass is null on a first call; clazz is then reassigned in the lookup below
            // before invoke uses it.
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class clazz1 = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    Class clazz2 = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    Class clazz3 = boolean.class;
                    Class clazz4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding");
                    cachedClass = clazz;
                    // Declared parameter order matters: LayoutInflater, ViewGroup, boolean, with
                    // the binding class as return type.
                    method = ReflectUtil.findMethod(clazz, "inflate", new Class[]{clazz1, clazz2, clazz3}, clazz4);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                return (FragmentAppViewLayoutBinding)method.invoke(clazz, new Object[] { inflater, parent, Boolean.valueOf(attachToRoot) });
            } catch (InvocationTargetException invocationTargetException) {
                // Unwrapped here, then caught by the outer handler and rethrown as is.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sneaky rethrow: the generic cast lets a checked throwable leave a method without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T)paramThrowable;
    }
}
