package app.reflect;

import co.nstant.in.cbor.model.DoublePrecisionFloat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValueDecoder {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls decode(int) on paramObject, returning DoublePrecisionFloat. The Method is resolved once
	 * and cached in the static fields.
	 */
	public static DoublePrecisionFloat decode(Object paramObject, int paramInt) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] { int.class };
					Class retType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DoublePrecisionFloat");
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.DoublePrecisionFloatDecoder");
					method = ReflectUtil.findMethod(clazz, "decode", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// paramInt is boxed for invoke, which unboxes it to match the int parameter.
				return (DoublePrecisionFloat) method.invoke(paramObject, new Object[] { paramInt });
			} catch (InvocationTargetException e) {
				// Unwraps so callers see the exception decode itself threw.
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
