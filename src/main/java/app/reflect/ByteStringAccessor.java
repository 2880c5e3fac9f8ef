package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteStringAccessor {
	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls getBytes() on paramObject. The lookup runs once and is cached in the
	 * static fields.
	 */
	public static byte[] getBytes(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					// "[B" is the JVM binary name of byte[], so the lookup can match the return
					// type.
					Class retType = FunctionDelegateComparator.classForName("[B");
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.ByteString");
					method = ReflectUtil.findMethod(clazz, "getBytes", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The array is returned as invoke hands it over, with no copy made here.
				return (byte[]) method.invoke(paramObject, new Object[] {});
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
