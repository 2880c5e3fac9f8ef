package app.reflect;

import co.nstant.in.cbor.model.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfinitiveLengthDecoder {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls the no-argument decodeInfinitiveLength on paramObject. The Method is
	 * resolved once and cached in the static fields.
	 */
	public static Array decodeInfinitiveLength(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					// The lookup also requires the return type to match Array.
					Class retType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Array");
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.ArrayDecoder");
					method = ReflectUtil.findMethod(clazz, "decodeInfinitiveLength", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// A missing class surfaces as an unchecked NoClassDefFoundError, as it would
					// at link time.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return (Array) method.invoke(paramObject, new Object[] {});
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
