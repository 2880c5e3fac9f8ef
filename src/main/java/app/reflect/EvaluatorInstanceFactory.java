package app.reflect;

import co.nstant.in.cbor.model.Tag;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates Tag instances through its long constructor. The constructor is resolved by name on
 * the first call and cached, so later calls skip the lookup.
 */
public class EvaluatorInstanceFactory {
	private static Class targetClass;
	private static Constructor cachedConstructor;
	public static Tag createInstance(long value) {
		try {
			Constructor constructor = cachedConstructor;
			if (constructor == null) {
				try {
					targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Tag");
					// Only a constructor taking a primitive long matches. newInstance boxes the
					// value and unboxes it for the call.
					constructor = targetClass.getDeclaredConstructor(long.class);
					constructor.setAccessible(true);
					cachedConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return (Tag)constructor.newInstance(value);
			} catch (InvocationTargetException e) {
				// Unwrapped so callers see the constructor's own exception instead of the
				// reflection wrapper.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
}
