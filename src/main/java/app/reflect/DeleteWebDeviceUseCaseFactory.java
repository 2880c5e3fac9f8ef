/*
 * Builds DeleteWebDeviceUseCase instances by calling its no-argument constructor through
 * reflection. The constructor is resolved and made accessible on first use and then cached in a
 * static field. Every call still creates a fresh instance. Checked failures leave createUseCase
 * undeclared through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DeleteWebDeviceUseCaseFactory {
	private static Constructor constructor;
	private static Class<?> targetClass;
	
	public static DeleteWebDeviceUseCase createUseCase() {
		try {
			Constructor constructor = DeleteWebDeviceUseCaseFactory.constructor;
			if (constructor == null) {
				try {
					// The empty array makes getDeclaredConstructor select the no-argument
					// constructor.
					Class<?>[] params = new Class<?>[] {
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase");
					constructor = targetClass.getDeclaredConstructor(params);
					constructor.setAccessible(true);
					DeleteWebDeviceUseCaseFactory.constructor = constructor;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// Only the constructor is cached, not the object, so each call returns a new use
				// case.
				return (DeleteWebDeviceUseCase) constructor.newInstance();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// createUseCase declares no checked exceptions. NoClassDefFoundError,
			// NoSuchMethodException and unwrapped constructor exceptions all leave here unchanged.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
