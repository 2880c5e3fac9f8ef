/*
 * Returns the String from the no-argument instance method deviceId of a RelatedDevice, called
 * through reflection with obj as the receiver. The class and method are resolved on the first call
 * and cached in the static fields. Exceptions from the target are unwrapped and rethrown
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RelatedDeviceIdAccessor {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static String getDeviceId(Object obj) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			
			if (method == null) {
				try {
					Class[] paramTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.RelatedDevice");
					// The method looked up is named deviceId, not getDeviceId, with no parameters
					// and a String return.
					method = ReflectUtil.findMethod(clazz, "deviceId", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				// obj must be a RelatedDevice; otherwise invoke throws IllegalArgumentException,
				// or NullPointerException when obj is null.
				return (String)method.invoke(obj, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
