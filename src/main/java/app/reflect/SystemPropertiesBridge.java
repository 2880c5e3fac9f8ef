/*
 * Calls OptionHelper.setSystemProperties(ContextAware, Properties) reflectively and returns
 * nothing. The first call loads the three classes and caches the Method, and later calls skip the
 * lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SystemPropertiesBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeSetSystemProperties(Object target, Object arg1)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware"), FunctionDelegateComparator.classForName("java.util.Properties")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.OptionHelper");
					method = ReflectUtil.findMethod(clazz, "setSystemProperties", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// Here target is not a receiver but the ContextAware argument, and arg1 is the
				// Properties. The class object fills the receiver slot, which Method.invoke
				// ignores for a static method.
				method.invoke(__targetClass, target, arg1);
			} catch (InvocationTargetException ex) {
				// The exception thrown inside setSystemProperties reaches the caller as is.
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
