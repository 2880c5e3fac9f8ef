package app.reflect;

import co.nstant.in.cbor.model.AdditionalInformation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnumValuesAccessor2 {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Returns the result of the static values() on AdditionalInformation. The method is looked up once and
	 * cached.
	 */
	public static AdditionalInformation[] values() {
		try {
			final Class targetClass = EnumValuesAccessor2.targetClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					// "[L...;" is the JVM name for the AdditionalInformation array type that values() returns.
					final Class returnType = FunctionDelegateComparator.classForName("[Lco.vIZkK9.in.fWRm01.bFN3p6.cx5n85;");
					EnumValuesAccessor2.targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cx5n85");
					{
						method = ReflectUtil.findMethod(EnumValuesAccessor2.targetClass, "values", parameterTypes, returnType);
						(method).setAccessible(true);
						cachedMethod = method;
					}
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				Object[] args = new Object[0];
				// values() is static, so invoke ignores the receiver. Passing the class object has
				// no effect.
				return (AdditionalInformation[])method.invoke(EnumValuesAccessor2.targetClass, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			// Checked exceptions pass through undeclared.
			throw sneakyThrow(t);
		}
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
}
