package app.reflect;

import co.nstant.in.cbor.model.ByteString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltFixedLengthDecoder {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Same as FixedLengthDecoder.decodeFixedLength, but resolved against a different class and
	 * returning ByteString.
	 */
	public static ByteString decodeFixedLength(Object paramObject, long paramLong) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] { long.class };
					Class retType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.ByteString");
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.ByteStringDecoder");
					method = ReflectUtil.findMethod(clazz, "decodeFixedLength", args, retType);
					method.setAccessible(true);
					// Stored last, after setAccessible, so a non-null cachedMethod never needs
					// further setup.
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// paramLong is boxed here, and invoke unboxes it to fit the long parameter.
				return (ByteString) method.invoke(paramObject, new Object[] { paramLong });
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
