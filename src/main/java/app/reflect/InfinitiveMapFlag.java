package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfinitiveMapFlag {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively reads isAutoDecodeInfinitiveMaps() from paramObject. It is resolved on first
	 * use against the same class as InfinitiveByteStringFlag, but cached separately.
	 */
	public static boolean isAutoDecodeInfinitiveMaps(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					Class retType = boolean.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder");
					method = ReflectUtil.findMethod(clazz, "isAutoDecodeInfinitiveMaps", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// A null paramObject makes invoke throw NullPointerException, which is passed to
				// the caller unchanged.
				return ((Boolean) method.invoke(paramObject, new Object[] {})).booleanValue();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
