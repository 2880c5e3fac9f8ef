package app.reflect;

import co.nstant.in.cbor.model.ByteString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltInfinitiveLengthDecoder {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls decodeInfinitiveLength() on paramObject, resolved against a different
	 * class and return type than InfinitiveLengthDecoder.
	 */
	public static ByteString decodeInfinitiveLength(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					// The lookup requires the return type to be ByteString, matching the cast below.
					Class retType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.ByteString");
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.ByteStringDecoder");
					method = ReflectUtil.findMethod(clazz, "decodeInfinitiveLength", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// A missing class becomes an unchecked NoClassDefFoundError.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return (ByteString) method.invoke(paramObject, new Object[] {});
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
