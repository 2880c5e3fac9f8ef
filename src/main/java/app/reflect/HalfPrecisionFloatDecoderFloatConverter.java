package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HalfPrecisionFloatDecoderFloatConverter {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls toFloat(int) with no instance argument. The class object is passed as
	 * receiver instead.
	 */
	public static float toFloat(int paramInt) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] { int.class };
					Class retType = float.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.HalfPrecisionFloatDecoder");
					method = ReflectUtil.findMethod(clazz, "toFloat", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// Method.invoke ignores the receiver only when the target is static. The Float
				// result is unboxed here.
				return ((Float) method.invoke(clazz, new Object[] { paramInt })).floatValue();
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
