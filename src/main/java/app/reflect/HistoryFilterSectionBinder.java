/*
 * Invokes the static bind(View) of HistoryFilterSectionBinding by reflection to obtain a binding
 * for an existing view. Class and Method resolution runs only while the cached Method is null.
 * After the first success, every call is a single invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterSectionBinder {
	private static Class targetClass;
	private static Method bindMethod;

	public static HistoryFilterSectionBinding bind(Object view) throws Throwable {
		Class targetClass = HistoryFilterSectionBinder.targetClass;
		Method bindMethod = HistoryFilterSectionBinder.bindMethod;
		if (bindMethod == null) {
			try {
				final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
				final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionBinding");
				HistoryFilterSectionBinder.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionBinding");
				bindMethod = ReflectUtil.findMethod(HistoryFilterSectionBinder.targetClass, "bind", parameterTypes, returnType);
				bindMethod.setAccessible(true);
				HistoryFilterSectionBinder.bindMethod = bindMethod;
			} catch (ClassNotFoundException e) {
				// ClassNotFoundException is rethrown as NoClassDefFoundError with the same
				// message, so a missing class surfaces as an Error.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (HistoryFilterSectionBinding)bindMethod.invoke(HistoryFilterSectionBinder.targetClass, new Object[] { view });
		} catch (InvocationTargetException e) {
			// Unwraps the reflective wrapper so the caller sees the exception bind itself raised.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
