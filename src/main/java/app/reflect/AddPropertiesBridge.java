/*
 * Calls addProperties(Properties) on a ContextUtil instance through reflection. The Method is
 * resolved on the first call and cached in static fields for later calls. Exceptions from the
 * invoked method reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddPropertiesBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeAddProperties(Object target, Object arg1)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			// Only the cached Method is checked. On the first call the parameter type and target
			// class are loaded, and a missing class surfaces as NoClassDefFoundError rather than
			// as a checked exception.
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.Properties")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.ContextUtil");
					method = ReflectUtil.findMethod(clazz, "addProperties", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				method.invoke(target, arg1);
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			} catch (IllegalAccessException ex) {
				throw ex.getCause();
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
		// The cast is erased, so the original throwable, checked or not, is thrown unchanged.
		throw (T) ex;
	}
}
