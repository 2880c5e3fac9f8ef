/*
 * Reads the boolean isAutoDecodeInfinitiveArrays flag from a CborDecoder through reflection. The
 * lookup takes no parameters and a primitive boolean return type. Any Throwable from the lookup or
 * the call leaves through sneakyThrow, so the public method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AutoDecodeChecker {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Reads isAutoDecodeInfinitiveArrays() from decoder, which must be a CborDecoder. The method is
	 * found once and cached.
	 */
	public static boolean isAutoDecodeInfinitiveArrays(Object decoder) {
		try {
			final Class targetClass = AutoDecodeChecker.targetClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					final Class<Boolean> returnType = boolean.class;
					AutoDecodeChecker.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder");
					{
						method = ReflectUtil.findMethod(AutoDecodeChecker.targetClass, "isAutoDecodeInfinitiveArrays", parameterTypes, returnType);
						(method).setAccessible(true);
						cachedMethod = method;
					}
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The cast unboxes the Boolean that invoke returns. A receiver that is not a
				// CborDecoder makes invoke throw IllegalArgumentException.
				return (boolean)method.invoke(decoder);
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
		// T is erased at run time, so this cast checks nothing and t is thrown unchanged. T is
		// inferred as RuntimeException at the call site, which is why no throws clause is needed.
		throw (T)t;
	}
}
