/*
 * Calls InterpretationContext.addSubstitutionProperty with two String arguments, invoked
 * reflectively on target. The Method is resolved on first use and kept in static fields, and
 * exceptions pass through unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SubstitutionPropertyBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeAddSubstitutionProperty(Object target, Object arg1, Object arg2)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					// Listing String twice selects the two-argument overload. findMethod also
					// receives void.class as the expected return type.
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
					method = ReflectUtil.findMethod(clazz, "addSubstitutionProperty", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// arg1 and arg2 are passed in order as the first and second String parameters.
				method.invoke(target, arg1, arg2);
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
