package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThirdSymbolReader {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls nextSymbol() on paramObject, resolved against its own class. The lookup
	 * runs once and is cached.
	 */
	public static int nextSymbol(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					Class retType = int.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.HalfPrecisionFloatDecoder");
					method = ReflectUtil.findMethod(clazz, "nextSymbol", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// A missing class becomes an unchecked NoClassDefFoundError.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The int result arrives boxed as Integer and is unboxed here.
				return ((Integer) method.invoke(paramObject, new Object[] {})).intValue();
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
