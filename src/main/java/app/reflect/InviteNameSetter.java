/*
 * Sets an Invite's name by calling its setInviteName(String) through reflection on the given
 * invite. The Invite class and the void method are resolved on the first call and cached in the
 * static fields. Exceptions from the target are unwrapped and propagate through the throws
 * Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteNameSetter {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static void setInviteName(Object invite, Object value) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;

		// targetClass is written before targetMethod. If findMethod fails, the class stays cached
		// but the method stays null, so the next call repeats the lookup.
		if (method == null) {
			try {
				Class[] paramTypes = new Class[]{
					FunctionDelegateComparator.classForName("java.lang.String")
				};
				Class returnType = Void.TYPE;

				targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
				method = ReflectUtil.findMethod(clazz, "setInviteName", paramTypes, returnType);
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
