/*
 * Calls the static bind(View) of FragmentWelcomeRefreshedBinding through reflection and returns
 * the welcome binding for an existing view. The class and Method are resolved on the first call
 * and stored in static fields only after the lookup and setAccessible both succeed.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentWelcomeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class WelcomeFragmentBinder {
	private static Class targetClass;
	private static Method bindMethod;
	
	public static FragmentWelcomeRefreshedBinding bind(Object view) throws Throwable {
		Class targetClass = WelcomeFragmentBinder.targetClass;
		Method bindMethod = WelcomeFragmentBinder.bindMethod;
		if (bindMethod == null) {
			try {
				final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
				final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWelcomeRefreshedBinding");
				WelcomeFragmentBinder.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWelcomeRefreshedBinding");
				bindMethod = ReflectUtil.findMethod(WelcomeFragmentBinder.targetClass, "bind", parameterTypes, returnType);
				bindMethod.setAccessible(true);
				WelcomeFragmentBinder.bindMethod = bindMethod;
			} catch (ClassNotFoundException e) {
				// A missing class is turned into a NoClassDefFoundError carrying the original
				// message.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (FragmentWelcomeRefreshedBinding)bindMethod.invoke(WelcomeFragmentBinder.targetClass, new Object[] { view });
		} catch (InvocationTargetException e) {
			// Rethrows the exception bind itself raised instead of the reflective wrapper.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
