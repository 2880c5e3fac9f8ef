/*
 * Inflates a HistoryFilterSectionBinding by reflectively calling its static
 * inflate(LayoutInflater, ViewGroup, boolean). The target class and Method are resolved on the
 * first call and kept in static fields. Because the Method field is assigned last, a lookup that
 * fails leaves it null and the next call retries from the start.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterSectionInflater {
	private static Class targetClass;
	private static Method inflateMethod;

	public static HistoryFilterSectionBinding inflate(Object layoutInflater, Object parent, boolean attachToParent)
			throws Throwable {
		Class targetClass = HistoryFilterSectionInflater.targetClass;
		Method inflateMethod = HistoryFilterSectionInflater.inflateMethod;
		if (inflateMethod == null) {
			try {
				final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
						FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
				final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionBinding");
				HistoryFilterSectionInflater.targetClass = FunctionDelegateComparator
						.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionBinding");
				inflateMethod = ReflectUtil.findMethod(HistoryFilterSectionInflater.targetClass, "inflate", parameterTypes, returnType);
				inflateMethod.setAccessible(true);
				HistoryFilterSectionInflater.inflateMethod = inflateMethod;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (HistoryFilterSectionBinding) inflateMethod.invoke(HistoryFilterSectionInflater.targetClass, new Object[] { layoutInflater, parent, attachToParent });
		} catch (InvocationTargetException e) {
			// Exceptions thrown inside inflate are unwrapped before they reach the caller.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
