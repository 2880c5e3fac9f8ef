/*
 * Calls equals(Object) on a wGIk70 instance through reflection and returns the boolean result. The
 * Method is looked up once with an Object parameter and a boolean return type, then cached in
 * static fields. Any Throwable is rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValuesEqualityChecker {
	private static Class targetClass;
	private static Method cachedMethod;
	public static boolean valuesEqual(Object value, Object other) {
		try {
			final Class targetClass = ValuesEqualityChecker.targetClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					// A single Object parameter matches the equals signature, so other may be of
					// any type.
					Class[] parameterTypes = new Class[] {
							FunctionDelegateComparator.classForName("java.lang.Object"),
					};
					final Class<Boolean> returnType = boolean.class;
					ValuesEqualityChecker.targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.wGIk70");
					{
						method = ReflectUtil.findMethod(ValuesEqualityChecker.targetClass, "equals", parameterTypes, returnType);
						(method).setAccessible(true);
						cachedMethod = method;
					}
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// value must be a wGIk70, or invoke throws IllegalArgumentException. A null value
				// gives NullPointerException, while a null other is passed on to equals.
				return (boolean)method.invoke(value, other);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// T is erased, so the throwable is rethrown with its own type and needs no throws clause.
		throw (T)t;
	}
}
