/*
 * Hands a Properties object to addSubstitutionProperties on an InterpretationContext instance via
 * reflection. The class is loaded and the Method found only on the first call, and both are
 * cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SubstitutionPropertiesBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeAddSubstitutionProperties(Object target, Object arg1)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					// The parameter type is loaded by name like the target class, so a
					// ClassNotFoundException from either one lands in the catch below.
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.Properties")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
					method = ReflectUtil.findMethod(clazz, "addSubstitutionProperties", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// arg1 must be a Properties or null; any other type makes invoke throw
				// IllegalArgumentException.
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
		throw (T) ex;
	}
}
