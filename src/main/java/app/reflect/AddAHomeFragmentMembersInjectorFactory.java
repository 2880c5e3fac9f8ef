/*
 * Creates AddAHomeFragment_MembersInjector objects by calling its constructor through reflection.
 * The first call resolves the class and its two-Provider constructor with
 * FunctionDelegateComparator.classForName, makes the constructor accessible and stores it in a
 * static field. Later calls only run newInstance.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AddAHomeFragmentMembersInjectorFactory {
	private static Constructor constructor;
	private static Class<?> targetClass;
	
	public static AddAHomeFragment_MembersInjector createMembersInjector(Object arg0, Object arg1) throws Throwable {
		// The static field is read once into a local, so the null check and the later use see the
		// same value. Null means no lookup has succeeded yet.
		Constructor constructor = AddAHomeFragmentMembersInjectorFactory.constructor;
		if (constructor == null) {
			try {
				targetClass = FunctionDelegateComparator.classForName(
					"com.telmetia.leopard.ui.fragments.home.AddAHomeFragment_MembersInjector");
				Class<?>[] params = new Class<?>[] {
					FunctionDelegateComparator.classForName("dagger.internal.Provider"),
					FunctionDelegateComparator.classForName("dagger.internal.Provider")
				};
				constructor = targetClass.getDeclaredConstructor(params);
				constructor.setAccessible(true);
				AddAHomeFragmentMembersInjectorFactory.constructor = constructor;
			} catch (ClassNotFoundException ex) {
				// A missing class becomes an unchecked Error that keeps the original message.
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		
		try {
			return (AddAHomeFragment_MembersInjector) constructor.newInstance(arg0, arg1);
		} catch (InvocationTargetException e) {
			// Passes on what the constructor itself threw, so callers see that exception rather
			// than the reflection wrapper.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
