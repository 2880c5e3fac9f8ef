/*
 * Sets an Invite's access level by calling its setAccessLevel(String) through reflection, with
 * invite as the receiver. The Invite class and the void setter are resolved once and cached in the
 * static fields. The method declares throws Throwable, so the setter's own exceptions reach the
 * caller directly after unwrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteAccessLevelSetter {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static void setAccessLevel(Object invite, Object value) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;

		if (method == null) {
			try {
				Class[] paramTypes = new Class[]{
					FunctionDelegateComparator.classForName("java.lang.String")
				};
				// Void.TYPE stands for the primitive void return, which is distinct from the Void
				// class.
				Class returnType = Void.TYPE;

				targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
				method = ReflectUtil.findMethod(clazz, "setAccessLevel", paramTypes, returnType);
				method.setAccessible(true);
				targetMethod = method;

			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		try {
			Object[] args = new Object[]{value};
			method.invoke(invite, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}

}
