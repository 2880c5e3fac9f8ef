/*
 * Calls onCheckAndRequestPermission on a PermissionRequestViewModel through reflection, passing a
 * PermissionResult and a FragmentHandler. The first call resolves the view model class and the
 * void two-parameter method, makes it accessible and caches it. Later calls reuse the cached
 * Method. Exceptions from the target are unwrapped, and every throwable leaves undeclared through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PermissionRequestCheckInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void checkAndRequestPermission(Object instance, Object arg0, Object arg1) {
		try {
			Method method = PermissionRequestCheckInvoker.method;
			if (method == null) {
				try {
					// The order here fixes the argument order: PermissionResult first, then
					// FragmentHandler.
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("com.telmetia.leopard.model.enums.PermissionResult"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.view_model.base_viewmodel.PermissionRequestViewModel");
					method = ReflectUtil.findMethod(targetClass, "onCheckAndRequestPermission", params, void.class);
					method.setAccessible(true);
					PermissionRequestCheckInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// instance must be a PermissionRequestViewModel. arg0 goes to PermissionResult and
				// arg1 to FragmentHandler. Swapped non-null arguments make invoke throw
				// IllegalArgumentException.
				method.invoke(instance, arg0, arg1);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// Checked or not, every throwable caught here leaves unchanged.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
