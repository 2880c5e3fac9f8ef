/*
 * Obtains a HistoryFilterSectionItemBinding for an already inflated view by calling the class's
 * static bind(View) through reflection. The Method is found once, made accessible and cached, and
 * later calls reuse it without resolving any class.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterSectionItemBinder {
	private static Class targetClass;
	private static Method bindMethod;

	public static HistoryFilterSectionItemBinding bind(Object view) throws Throwable {
		Class targetClass = HistoryFilterSectionItemBinder.targetClass;
		Method bindMethod = HistoryFilterSectionItemBinder.bindMethod;
		if (bindMethod == null) {
			try {
				final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
				final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionItemBinding");
				HistoryFilterSectionItemBinder.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionItemBinding");
				// findMethod is given the name, the single View parameter type and the binding
				// type as the expected return type.
				bindMethod = ReflectUtil.findMethod(HistoryFilterSectionItemBinder.targetClass, "bind", parameterTypes, returnType);
				bindMethod.setAccessible(true);
				HistoryFilterSectionItemBinder.bindMethod = bindMethod;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// For a static bind, invoke ignores the class object passed as receiver; the view
			// travels in a one-element argument array.
			return (HistoryFilterSectionItemBinding)bindMethod.invoke(HistoryFilterSectionItemBinder.targetClass, new Object[] { view });
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
