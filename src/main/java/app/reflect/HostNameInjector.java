/*
 * Invokes logback's ContextUtil.addHostNameAsProperty on a given object through reflection. The
 * no-argument method is looked up once and cached in static fields for all later calls, and the
 * call returns nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HostNameInjector {
	private static Class targetClass;
	private static Method targetMethod;

	public static void addHostNameProperty(Object self) {
		try {
			final Class ownerClass = targetClass;
			Method hostNameMethod = targetMethod;

			if (hostNameMethod == null) {
				try {
					Class[] parameterTypes = {};
					Class returnType = Void.TYPE;
					hostNameMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.util.ContextUtil"), "addHostNameAsProperty",
							parameterTypes, returnType);
					hostNameMethod.setAccessible(true);
					targetMethod = hostNameMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// self is the receiver and no arguments follow; an exception from the target
				// method arrives wrapped in InvocationTargetException and is unwrapped below.
				hostNameMethod.invoke(self);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
