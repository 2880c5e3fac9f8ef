/*
 * Creates DefaultHomeViewFragment_MembersInjector objects by calling its constructor reflectively.
 * On first use it resolves the class and a constructor taking two dagger.internal.Provider
 * parameters, makes it accessible and caches it in a static field. Each call then passes its two
 * arguments to newInstance. The method declares throws Throwable, so lookup and construction
 * failures pass straight to the caller.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DefaultHomeViewFragmentMembersInjectorFactory {
	private static Constructor constructor;
	private static Class<?> targetClass;
	
	public static DefaultHomeViewFragment_MembersInjector createMembersInjector(Object arg0, Object arg1) throws Throwable {
		Constructor constructor = DefaultHomeViewFragmentMembersInjectorFactory.constructor;
		if (constructor == null) {
			try {
				targetClass = FunctionDelegateComparator.classForName(
					"com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment_MembersInjector");
				// getDeclaredConstructor matches only a constructor with exactly these two
				// Provider parameters. For any other constructor it throws NoSuchMethodException,
				// which the throws clause lets through.
				Class<?>[] params = new Class<?>[] {
					FunctionDelegateComparator.classForName("dagger.internal.Provider"),
					FunctionDelegateComparator.classForName("dagger.internal.Provider")
				};
				constructor = targetClass.getDeclaredConstructor(params);
				constructor.setAccessible(true);
				DefaultHomeViewFragmentMembersInjectorFactory.constructor = constructor;
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		
		try {
			// arg0 and arg1 fill the two Provider slots in order. A non-Provider argument makes
			// newInstance throw IllegalArgumentException.
			return (DefaultHomeViewFragment_MembersInjector) constructor.newInstance(arg0, arg1);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
