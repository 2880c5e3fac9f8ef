/*
 * Adds a temporary schedule update to the receiver by calling addTemporaryScheduleUpdate through
 * reflection with one argument. The class and Method are resolved on first use, and the Method is
 * cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Adds a TemporaryScheduleUpdate object to a ScheduleUpdateList
 * by calling com.telmetia.leopard.model.schedulelock.ScheduleUpdateList.addTemporaryScheduleUpdate
 * through reflection.
 */
@SuppressWarnings("all")
public class TemporaryScheduleAdder {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
	public static void addTemporaryScheduleUpdate(Object thiz, Object tempSchldUpdate) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					// The parameter type is resolved by name before the owning class. A failure in
					// either lookup is turned into NoClassDefFoundError.
					Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.TemporaryScheduleUpdate")};
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleUpdateList");
					method = ReflectUtil.findMethod(cachedClass, "addTemporaryScheduleUpdate", parameterTypes, void.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// tempSchldUpdate must be an instance of the resolved parameter type or null.
				// Otherwise IllegalArgumentException is thrown and rethrown unchanged.
				method.invoke(thiz, tempSchldUpdate);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
