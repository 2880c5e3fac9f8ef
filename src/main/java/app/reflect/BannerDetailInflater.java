/*
 * Inflates FragmentBannerDetailRefreshedBinding by calling its inflate(LayoutInflater, ViewGroup,
 * boolean) method through reflection, with the resolved class and Method cached in static fields
 * after the first successful lookup. All throwables, checked or not, leave through rethrow, so
 * callers need no try block for checked exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentBannerDetailRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BannerDetailInflater {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentBannerDetailRefreshedBinding inflateBannerDetail(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // Resolution happens only while cachedMethod is null; once set, later calls reuse it
            // and skip the name lookups.
            if (method == null) {
                try {
                    Class clazz1 = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    Class clazz2 = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    Class clazz3 = boolean.class;
                    Class clazz4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBannerDetailRefreshedBinding");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBannerDetailRefreshedBinding");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "inflate", new Class[]{clazz1, clazz2, clazz3}, clazz4);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    // A missing class surfaces as NoClassDefFoundError carrying the original
                    // message, which the outer catch rethrows unchanged.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The class is passed as receiver, and the boxed attachToRoot is unboxed by invoke
                // for the boolean parameter.
                return (FragmentBannerDetailRefreshedBinding)method.invoke(clazz, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException invocationTargetException) {
                // Delivers the exception from inflate itself rather than its reflection wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T)paramThrowable;
    }
}
