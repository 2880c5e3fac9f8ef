/*
 * Reads the root LinearLayout of a FragmentWorksWithRefreshedBinding instance by invoking its
 * no-argument getRootLayout method through reflection. The Method is resolved on first use and
 * cached in a static field. Any failure, including what getRootLayout throws, reaches the caller
 * unwrapped via sneakyThrow.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FragmentWorksWithRootGetter {
	private static Class targetClass;
	private static Method getRootMethod;

	public static LinearLayout getRoot(Object binding) {
		try {
			final Class targetClass = FragmentWorksWithRootGetter.targetClass;
			Method getRootMethod = FragmentWorksWithRootGetter.getRootMethod;
			if (getRootMethod == null) {
				try {
					final Class[] parameterTypes = new Class[0];
					final Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
					FragmentWorksWithRootGetter.targetClass = FunctionDelegateComparator
							.classForName("com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding");
					getRootMethod = ReflectUtil.findMethod(FragmentWorksWithRootGetter.targetClass, "getRootLayout",
							parameterTypes, returnType);
					getRootMethod.setAccessible(true);
					FragmentWorksWithRootGetter.getRootMethod = getRootMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// Unlike the static factories, this is an instance call: binding is the receiver,
				// so null gives a NullPointerException and an object of another class an
				// IllegalArgumentException from invoke.
				return (LinearLayout) getRootMethod.invoke(binding, new Object[0]);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
		throw (T) t;
	}

    /**
     * Alias with the same behaviour as getRoot.
     */
    public static LinearLayout fetchRoot(Object binding) {
        return getRoot(binding);
    }
}
