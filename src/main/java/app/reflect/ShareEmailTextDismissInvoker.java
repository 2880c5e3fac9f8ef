/*
 * Calls the static shareEmailTextWithDismissUpdate method of ShareUtility through reflection. The
 * method takes an Activity followed by four Text values. It is looked up once by name, parameter
 * types and void return, made accessible and kept in a static field. Exceptions thrown by the
 * share call are unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ShareEmailTextDismissInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void shareEmailTextWithDismissUpdate(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
		try {
			Method method = ShareEmailTextDismissInvoker.method;
			if (method == null) {
				try {
					// Four identical Text entries mean that only the order of arg1 to arg4 tells
					// the values apart. The compiler cannot catch a swap between them.
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("android.app.Activity"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.utilities.ShareUtility");
					method = ReflectUtil.findMethod(targetClass, "shareEmailTextWithDismissUpdate", params, void.class);
					method.setAccessible(true);
					ShareEmailTextDismissInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// The null receiver requires the target to be static; otherwise invoke throws
				// NullPointerException. arg0 must be an Activity and arg1 to arg4 Text values or
				// null.
				method.invoke(null, arg0, arg1, arg2, arg3, arg4);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// The NoClassDefFoundError from a failed lookup also leaves through here, unchanged.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
