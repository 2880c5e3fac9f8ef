/*
 * Creates FragmentAddAccessCodeUserRefreshedBinding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean) method, resolving class and Method once and keeping
 * them in static fields. The whole body sits in a catch-all so that checked exceptions leave
 * through rethrow and the public method needs no throws clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddAccessCodeUserInflater {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAddAccessCodeUserRefreshedBinding inflateAddAccessCodeUser(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // On later calls clazz comes from cachedClass, which was set in the same lookup that
            // filled cachedMethod.
            if (method == null) {
                try {
                    Class clazz1 = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    Class clazz2 = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    Class clazz3 = boolean.class;
                    Class clazz4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding");
                    cachedClass = clazz;
                    // Parameter types in declaration order: LayoutInflater, ViewGroup, then
                    // primitive boolean; clazz4 is the expected return type.
                    method = ReflectUtil.findMethod(clazz, "inflate", new Class[]{clazz1, clazz2, clazz3}, clazz4);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // For example, attachToRoot false is boxed to Boolean.FALSE and unboxed by invoke
                // for the boolean parameter.
                return (FragmentAddAccessCodeUserRefreshedBinding)method.invoke(clazz, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns nothing in practice; the RuntimeException return type only lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T)paramThrowable;
    }
}
