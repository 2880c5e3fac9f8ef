/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) of
 * FragmentWorksWithRefreshedBinding by reflection and hands back the resulting binding. The Method
 * is found on the first call and cached in a static field. The public method declares no checked
 * exceptions, because every Throwable, from the lookup or from inflate itself, is rethrown
 * unchanged through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FragmentWorksWithInflater {
	private static Class targetClass;
	private static Method inflateMethod;

	public static FragmentWorksWithRefreshedBinding inflate(Object layoutInflater, Object parent, boolean attachToParent) {
		try {
			Class targetClass = FragmentWorksWithInflater.targetClass;
			Method inflateMethod = FragmentWorksWithInflater.inflateMethod;
			if (inflateMethod == null) {
				try {
					final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
					final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding");
					FragmentWorksWithInflater.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding");
					inflateMethod = ReflectUtil.findMethod(FragmentWorksWithInflater.targetClass, "inflate", parameterTypes, returnType);
					inflateMethod.setAccessible(true);
					FragmentWorksWithInflater.inflateMethod = inflateMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// attachToParent is autoboxed into the argument array and unboxed by invoke to
				// match the primitive boolean parameter.
				return (FragmentWorksWithRefreshedBinding)inflateMethod.invoke(FragmentWorksWithInflater.targetClass, new Object[] { layoutInflater, parent, attachToParent });
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Relies on erasure: the cast to T is unchecked, so any Throwable, checked or not, is thrown
	 * as is; the RuntimeException return type only lets callers write throw sneakyThrow(t).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
		throw (T)t;
	}
}
