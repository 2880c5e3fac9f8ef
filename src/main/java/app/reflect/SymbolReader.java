package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SymbolReader {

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
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.xyCta2.mTSFC0");
					method = ReflectUtil.findMethod(clazz, "nextSymbol", args, retType);
					method.setAccessible(true);
					// Stored only after setAccessible, so any non-null cachedMethod is ready to
					// invoke.
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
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
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
