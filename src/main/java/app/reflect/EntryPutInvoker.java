package app.reflect;

import co.nstant.in.cbor.model.Map;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EntryPutInvoker {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls put on map, which must be an Map. That is the class declaring this put, not
	 * MapPutter's a8pC83. key and value must both be DataItem instances, or invoke throws
	 * IllegalArgumentException.
	 */
	public static Map putEntry(Object map, Object key, Object value) {
		try {
			final Class targetClass = EntryPutInvoker.targetClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] {
							FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem"),
							FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem"),
					};
					final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
					EntryPutInvoker.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
					{
						method = ReflectUtil.findMethod(EntryPutInvoker.targetClass, "put", parameterTypes, returnType);
						(method).setAccessible(true);
						cachedMethod = method;
					}
				} catch (ClassNotFoundException e) {
					// Rethrown as an Error, so a missing class is unchecked.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return (Map)method.invoke(map, key, value);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			// Checked exceptions from put pass through undeclared.
			throw sneakyThrow(t);
		}
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
}
