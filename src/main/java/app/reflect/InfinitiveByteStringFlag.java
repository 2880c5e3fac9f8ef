package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfinitiveByteStringFlag {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively reads the boolean isAutoDecodeInfinitiveByteStrings() from paramObject. The
	 * Method is resolved on first use and cached.
	 */
	public static boolean isAutoDecodeInfinitiveByteStrings(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					Class retType = boolean.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder");
					method = ReflectUtil.findMethod(clazz, "isAutoDecodeInfinitiveByteStrings", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// A null paramObject makes invoke throw NullPointerException, which passes to the
				// caller unchanged.
				return ((Boolean) method.invoke(paramObject, new Object[] {})).booleanValue();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable e) {
			// Every throwable, checked or not, leaves this method unchanged.
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
