package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls FragmentForgotPasswordRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) through reflection.
 */
public class ForgotPasswordRefreshedBindingInflater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding inflate(Object arg0, Object arg1, boolean arg2) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding");
                    target = ReflectUtil.findMethod(cachedClass, "inflate", new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class}, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding) target.invoke(cachedClass, arg0, arg1, arg2);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
