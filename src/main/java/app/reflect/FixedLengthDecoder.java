package app.reflect;

import co.nstant.in.cbor.model.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FixedLengthDecoder {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls decodeFixedLength(long) on paramObject. The Method is resolved on the
	 * first call and cached afterwards.
	 */
	public static Array decodeFixedLength(Object paramObject, long paramLong) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] { long.class };
					Class retType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Array");
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.ArrayDecoder");
					method = ReflectUtil.findMethod(clazz, "decodeFixedLength", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// paramLong is boxed to Long here, and invoke unboxes it to match the long
				// parameter.
				return (Array) method.invoke(paramObject, new Object[] { paramLong });
			} catch (InvocationTargetException e) {
				// Rethrows the target's own exception rather than the reflection wrapper.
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
