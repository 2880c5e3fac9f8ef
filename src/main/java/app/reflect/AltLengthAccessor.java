package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltLengthAccessor {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Same as LengthAccessor.getLength, but resolved against a different class. paramObject must
	 * be an instance of that class.
	 */
	public static long getLength(Object paramObject, int paramInt) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] { int.class };
					Class retType = long.class;
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.ByteStringDecoder");
					method = ReflectUtil.findMethod(clazz, "getLength", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// paramInt is boxed for invoke, which unboxes it to match the int parameter. The
				// Long result is unboxed here.
				return ((Long) method.invoke(paramObject, new Object[] { paramInt })).longValue();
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
