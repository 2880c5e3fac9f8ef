/*
 * Inflates a FragmentWelcomeRefreshedBinding by calling its static inflate(LayoutInflater,
 * ViewGroup, boolean) through reflection. The Method is resolved once and cached in a static
 * field. The public method declares no checked exceptions because the outer catch passes every
 * Throwable, wrapped or not, through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentWelcomeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class WelcomeFragmentInflater {
	private static Class targetClass;
	private static Method inflateMethod;

	public static FragmentWelcomeRefreshedBinding inflate(Object layoutInflater, Object parent, boolean attachToParent) {
		try {
			Class targetClass = WelcomeFragmentInflater.targetClass;
			Method inflateMethod = WelcomeFragmentInflater.inflateMethod;
			if (inflateMethod == null) {
				try {
					final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
					final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWelcomeRefreshedBinding");
					WelcomeFragmentInflater.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentWelcomeRefreshedBinding");
					inflateMethod = ReflectUtil.findMethod(WelcomeFragmentInflater.targetClass, "inflate", parameterTypes, returnType);
					inflateMethod.setAccessible(true);
					WelcomeFragmentInflater.inflateMethod = inflateMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The boxed attachToParent is unboxed by invoke; for a static inflate, the class
				// passed as receiver is ignored.
				return (FragmentWelcomeRefreshedBinding)inflateMethod.invoke(WelcomeFragmentInflater.targetClass, new Object[] { layoutInflater, parent, attachToParent });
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
	 * The unchecked cast to T lets a checked Throwable be thrown without a throws clause;
	 * returning RuntimeException lets the caller write throw sneakyThrow(t), so the compiler
	 * treats the catch as ending.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
		throw (T)t;
	}
}
