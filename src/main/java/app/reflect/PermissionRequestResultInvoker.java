/*
 * Forwards a permission result to onRequestPermissionResult on a PermissionRequestViewModel
 * through reflection. The method takes an int, a String array, an int array and a FragmentHandler.
 * It is resolved on first use, made accessible and cached in a static field. Exceptions from the
 * target are unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PermissionRequestResultInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void onRequestPermissionResult(Object instance, int arg0, Object arg1, int[] arg2, Object arg3) {
		try {
			Method method = PermissionRequestResultInvoker.method;
			if (method == null) {
				try {
					// The array types are given by their JVM binary names: "[Ljava.lang.String;"
					// is String[] and "[I" is int[]. int.class is used directly because a
					// primitive type has no class name to load.
					Class<?>[] params = new Class<?>[] {
						int.class,
						FunctionDelegateComparator.classForName("[Ljava.lang.String;"),
						FunctionDelegateComparator.classForName("[I"),
						FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.view_model.base_viewmodel.PermissionRequestViewModel");
					method = ReflectUtil.findMethod(targetClass, "onRequestPermissionResult", params, void.class);
					method.setAccessible(true);
					PermissionRequestResultInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// arg0 is boxed to Integer by invoke and unboxed for the int parameter. arg1 must
				// be a String[] or null, or invoke throws IllegalArgumentException. arg2 is passed
				// as one element, not spread, because it sits among other arguments.
				method.invoke(instance, arg0, arg1, arg2, arg3);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// The method declares no checked exceptions, so everything caught here is passed on
			// unchanged.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
