package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltSymbolReader {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Same call as SymbolReader.nextSymbol but resolved against a different class, so paramObject
	 * must be an instance of that one.
	 */
	public static int nextSymbol(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					Class retType = int.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.ByteStringDecoder");
					method = ReflectUtil.findMethod(clazz, "nextSymbol", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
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
