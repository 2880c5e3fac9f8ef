/*
 * Calls startArray on an a8pC83 instance through reflection. It passes one jP2yq3 argument and
 * returns the result as an ArrayBuilder. Only the first call resolves the classes through
 * FunctionDelegateComparator and the Method through ReflectUtil. Every later call goes straight to
 * invoke.
 */
package app.reflect;

import co.nstant.in.cbor.builder.ArrayBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ArrayStarter {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls a8pC83.startArray on builder with item, which must be a jP2yq3. The result is cast to
	 * ArrayBuilder, the return type used in the lookup.
	 */
	public static ArrayBuilder startArray(Object builder, Object item) throws Throwable {
		final Class targetClass = ArrayStarter.targetClass;
		Method method = cachedMethod;
		// The cache is written only after setAccessible succeeds. A failed class lookup leaves
		// cachedMethod null, so the next call repeats the whole resolution.
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[] {
						FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3"),
				};
				final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.ArrayBuilder");
				ArrayStarter.targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.lROKe6.a8pC83");
				{
					method = ReflectUtil.findMethod(ArrayStarter.targetClass, "startArray", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				// ClassNotFoundException is checked, so it is turned into an Error that keeps the
				// same message.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (ArrayBuilder)method.invoke(builder, item);
		} catch (InvocationTargetException e) {
			// Rethrowing the cause gives callers the exception startArray threw, not the
			// reflection wrapper.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
