/*
 * Calls the static bind(View) of HelpCenterListRowRefreshedBinding reflectively and returns the
 * row binding it creates. The class and Method are resolved on the first call into static fields,
 * which are written only after the lookup and setAccessible succeed.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HelpCenterRowBinder {
	private static Class targetClass;
	private static Method bindMethod;
	
	public static HelpCenterListRowRefreshedBinding bind(Object view) throws Throwable {
		Class targetClass = HelpCenterRowBinder.targetClass;
		Method bindMethod = HelpCenterRowBinder.bindMethod;
		if (bindMethod == null) {
			try {
				final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
				final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding");
				HelpCenterRowBinder.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding");
				bindMethod = ReflectUtil.findMethod(HelpCenterRowBinder.targetClass, "bind", parameterTypes, returnType);
				bindMethod.setAccessible(true);
				HelpCenterRowBinder.bindMethod = bindMethod;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The class object is passed as receiver; Method.invoke ignores the receiver when the
			// found method is static.
			return (HelpCenterListRowRefreshedBinding)bindMethod.invoke(HelpCenterRowBinder.targetClass, new Object[] { view });
		} catch (InvocationTargetException e) {
			// Unwraps so callers see the exception bind itself raised rather than the reflective
			// wrapper.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
