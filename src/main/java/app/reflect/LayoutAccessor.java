/*
 * Returns the Layout that getLayout yields on a logback PatternLayoutEncoder, called through
 * reflection with obj as the receiver. The encoder class and method are resolved once and cached
 * in the static fields. Exceptions from getLayout are unwrapped and rethrown unchecked, so callers
 * see no throws clause.
 */
package app.reflect;

import ch.qos.logback.core.Layout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutAccessor {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static Layout getLayout(Object obj) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			
			if (method == null) {
				try {
					Class[] paramTypes = new Class[0];
					// The return type comes from logback core while the owner class comes from
					// logback classic. Both must be loadable, or the lookup ends in
					// NoClassDefFoundError.
					Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Layout");

					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.classic.encoder.PatternLayoutEncoder");
					method = ReflectUtil.findMethod(clazz, "getLayout", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				// obj must be a PatternLayoutEncoder instance; otherwise invoke throws
				// IllegalArgumentException, or NullPointerException when obj is null.
				return (Layout)method.invoke(obj, args);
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
		throw (T) thrown;
	}

}
