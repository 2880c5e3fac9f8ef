/*
 * Reads an Invite's access level by calling its instance method getAccessLevel through reflection.
 * Unlike the static-target accessors, obj is the receiver of invoke. The Invite class and method
 * are cached after the first call, and the target's exceptions are rethrown unwrapped and
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteAccessLevelAccessor {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static String getAccessLevel(Object obj) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;

			if (method == null) {
				try {
					Class[] paramTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
					method = ReflectUtil.findMethod(clazz, "getAccessLevel", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				// A null obj makes invoke throw NullPointerException, and an object that is not an
				// Invite makes it throw IllegalArgumentException. Neither is caught by the inner
				// clauses, so both pass through rethrow unchanged.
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
