/*
 * Calls the static bind(View) method of FragmentWorksWithRefreshedBinding through reflection and
 * returns the binding it produces. The class and the Method are resolved on the first call and
 * kept in static fields, so later calls go straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FragmentWorksWithBinder {
	private static Class targetClass;
	private static Method bindMethod;

	public static FragmentWorksWithRefreshedBinding bind(Object view) throws Throwable {
		Class targetClass = FragmentWorksWithBinder.targetClass;
		Method bindMethod = FragmentWorksWithBinder.bindMethod;
		if (bindMethod == null) {
			try {
				final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
				final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding");
				FragmentWorksWithBinder.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding");
				bindMethod = ReflectUtil.findMethod(FragmentWorksWithBinder.targetClass, "bind", parameterTypes, returnType);
				bindMethod.setAccessible(true);
				// The Method is cached last, after setAccessible, so a lookup that throws leaves
				// the field null and the next call tries the whole lookup again.
				FragmentWorksWithBinder.bindMethod = bindMethod;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (FragmentWorksWithRefreshedBinding)bindMethod.invoke(FragmentWorksWithBinder.targetClass, new Object[] { view });
		} catch (InvocationTargetException e) {
			// Rethrows whatever bind itself threw, not the reflective wrapper around it.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
