package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfigurationActionWarnLogger {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Unlike its siblings, this declares throws Throwable, so callers must handle any exception
	 * from addWarn(String, Throwable) themselves.
	 */
	public static void logWarning(Object targetObject, Object message, Object cause) throws Throwable {
		Class ownerClassValue = targetClass;
		Method methodValue = targetMethod;

		if (methodValue == null) {
			try {
				Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String"),
						FunctionDelegateComparator.classForName("java.lang.Throwable") };
				Class returnType = Void.TYPE;
				methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
						.classForName("ch.qos.logback.classic.joran.action.ConfigurationAction"), "addWarn", parameterTypes,
						returnType);
				methodValue.setAccessible(true);
				targetMethod = methodValue;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		try {
			// cause must be a Throwable or null, or invoke rejects the argument list.
			methodValue.invoke(targetObject, message, cause);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
