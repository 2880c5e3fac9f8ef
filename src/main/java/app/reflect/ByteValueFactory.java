package app.reflect;

import co.nstant.in.cbor.model.AdditionalInformation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteValueFactory {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls ofByte(int) on the AdditionalInformation class itself, which is both the declaring class
	 * and the return type.
	 */
	public static AdditionalInformation ofByte(int paramInt) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] args = new Class[] { int.class };
					Class retType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cx5n85");
					clazz = cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cx5n85");
					method = ReflectUtil.findMethod(clazz, "ofByte", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// Passes the class object as receiver. Method.invoke ignores the receiver only
				// when the target method is static.
				return (AdditionalInformation) method.invoke(clazz, new Object[] { paramInt });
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
