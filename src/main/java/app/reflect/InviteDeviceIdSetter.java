/*
 * Stores a device id on an Invite by calling its setDeviceId(String) through reflection, with
 * invite as the receiver and value as the single argument. The class and method are looked up once
 * and cached in the static fields. Exceptions from the setter are unwrapped and propagate through
 * the throws Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteDeviceIdSetter {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static void setDeviceId(Object invite, Object value) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		
		if (method == null) {
			try {
				Class[] paramTypes = new Class[]{
					FunctionDelegateComparator.classForName("java.lang.String")
				};
				Class returnType = Void.TYPE;
				
				targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
				method = ReflectUtil.findMethod(clazz, "setDeviceId", paramTypes, returnType);
				method.setAccessible(true);
				targetMethod = method;
				
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		try {
			Object[] args = new Object[]{value};
			// value must be a String or null, and invite must be an Invite, or invoke throws
			// IllegalArgumentException. A null invite gives NullPointerException instead.
			method.invoke(invite, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}

}
