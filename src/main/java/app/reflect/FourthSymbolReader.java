package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FourthSymbolReader {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls nextSymbol() on paramObject. paramObject must be an instance of the class
	 * loaded below, or invoke throws IllegalArgumentException.
	 */
	public static int nextSymbol(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					Class retType = int.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.DoublePrecisionFloatDecoder");
					method = ReflectUtil.findMethod(clazz, "nextSymbol", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// Reported as an Error, so callers need not declare it.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return ((Integer) method.invoke(paramObject, new Object[] {})).intValue();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable e) {
			// Checked and unchecked throwables alike leave this method unchanged.
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
