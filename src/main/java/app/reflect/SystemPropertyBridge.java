/*
 * Reflectively calls OptionHelper.setSystemProperty with a ContextAware and two String arguments.
 * The Method is found on first use and cached in static fields together with its class.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SystemPropertyBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeSetSystemProperty(Object target, Object arg1, Object arg2)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					// Three parameter types in this order select the overload taking ContextAware,
					// String and String. A class that cannot be loaded becomes
					// NoClassDefFoundError below.
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.OptionHelper");
					method = ReflectUtil.findMethod(clazz, "setSystemProperty", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// target fills the ContextAware parameter and arg1 and arg2 the two Strings. The
				// first argument to invoke is the class object, which is ignored when the method
				// is static.
				method.invoke(__targetClass, target, arg1, arg2);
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
		throw (T) ex;
	}
}
