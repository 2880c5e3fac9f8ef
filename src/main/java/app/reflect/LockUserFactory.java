/*
 * Creates a new LockUser through its no-argument constructor, reached by reflection. The class and
 * constructor are looked up on the first call and cached in the static fields, and each call then
 * returns a fresh instance. Exceptions thrown by the constructor reach the caller unwrapped, with
 * no throws clause.
 */
package app.reflect;

import com.telmetia.leopard.model.invite.LockUser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockUserFactory {
	
	private static Class targetClass;
	private static Constructor targetConstructor;

	public static LockUser create() {
		try {
			Class clazz = targetClass;
			Constructor constructor = targetConstructor;

			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
					constructor = clazz.getDeclaredConstructor();
					// setAccessible lets a non-public constructor be called.
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				return (LockUser)constructor.newInstance(args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast performs no check, so checked exceptions escape although none are
		// declared.
		throw (T) thrown;
	}

}
