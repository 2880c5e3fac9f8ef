package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LengthAccessor {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls getLength(int) on paramObject. The lookup runs once and is cached in the
	 * static fields.
	 */
	public static long getLength(Object paramObject, int paramInt) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] { int.class };
					Class retType = long.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.ArrayDecoder");
					method = ReflectUtil.findMethod(clazz, "getLength", args, retType);
					method.setAccessible(true);
					// Stored last, after setAccessible, so a non-null cachedMethod is ready to
					// invoke.
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return ((Long) method.invoke(paramObject, new Object[] { paramInt })).longValue();
			} catch (InvocationTargetException e) {
				// Unwraps the target's own exception so callers see it instead of the reflection
				// wrapper.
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
