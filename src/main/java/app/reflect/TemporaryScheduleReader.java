/*
 * Returns the temporary schedule update list by calling the no-argument
 * getTemporaryScheduleUpdateList reflectively on the receiver. The Method is found once and
 * cached, and the raw List result is returned under the generic type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Gets the list of temporary schedule updates from a ScheduleUpdateList
 * by calling com.telmetia.leopard.model.schedulelock.ScheduleUpdateList.getTemporaryScheduleUpdateList
 * through reflection.
 */
@SuppressWarnings("all")
public class TemporaryScheduleReader {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static List<com.telmetia.leopard.model.schedulelock.TemporaryScheduleUpdate> getTemporaryScheduleUpdateList(Object thiz) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					// Erasure means only the raw List interface can be matched as the return type.
					Class returnType = FunctionDelegateComparator.classForName("java.util.List");
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleUpdateList");
					method = ReflectUtil.findMethod(cachedClass, "getTemporaryScheduleUpdateList", new Class[0], returnType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The raw cast does not check element types, so a mismatch surfaces only when an
				// element is used as TemporaryScheduleUpdate. A null list is returned as null.
				return (List) method.invoke(thiz);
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
