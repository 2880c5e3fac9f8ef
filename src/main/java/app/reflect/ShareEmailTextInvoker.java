/*
 * Calls the static shareEmailText method of ShareUtility through reflection, with an Activity and
 * four Text arguments. The Method is resolved on first use, made accessible and cached, so later
 * calls skip class loading. It matches shareEmailTextWithDismissUpdate in signature and differs
 * only in the method name looked up. Failures from the target are unwrapped and rethrown
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ShareEmailTextInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void shareEmailText(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
		try {
			Method method = ShareEmailTextInvoker.method;
			// Because the field is set only after a complete lookup, a failed lookup is repeated
			// on the next call.
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("android.app.Activity"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Text")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.utilities.ShareUtility");
					method = ReflectUtil.findMethod(targetClass, "shareEmailText", params, void.class);
					method.setAccessible(true);
					ShareEmailTextInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// The null receiver requires shareEmailText to be static. Arguments bind by
				// position: Activity first, then four Text values whose order the compiler cannot
				// check.
				method.invoke(null, arg0, arg1, arg2, arg3, arg4);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// shareEmailText here declares no checked exceptions, so all throwables leave through
			// rethrow unchanged.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
