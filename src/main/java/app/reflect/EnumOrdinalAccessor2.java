/*
 * Returns the int from ordinal() on a cx5n85 instance, called through reflection. The Method is
 * resolved the first time and kept in static fields shared by all callers. Every Throwable,
 * checked or not, is rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnumOrdinalAccessor2 {
	private static Class targetClass;
	private static Method cachedMethod;
	public static int ordinal(Object value) {
		try {
			final Class targetClass = EnumOrdinalAccessor2.targetClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					final Class<Integer> returnType = int.class;
					EnumOrdinalAccessor2.targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cx5n85");
					{
						method = ReflectUtil.findMethod(EnumOrdinalAccessor2.targetClass, "ordinal", parameterTypes, returnType);
						(method).setAccessible(true);
						cachedMethod = method;
					}
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// Casting to int unboxes the Integer from invoke. A null value makes invoke throw
				// NullPointerException, because ordinal is called on an instance.
				return (int)method.invoke(value);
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
		// No cast check happens here, so the original throwable keeps its type and stack trace.
		throw (T)t;
	}
}
