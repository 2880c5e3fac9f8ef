/*
 * Calls navigateToOrigin on BaseFragmentExtension with a BaseFragment argument, through
 * reflection. The Method is resolved once, made accessible and kept in a static field. Exceptions
 * from the target are unwrapped and rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BaseFragmentNavigateInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void navigateToOrigin(Object arg0) {
		try {
			Method method = BaseFragmentNavigateInvoker.method;
			// The field is assigned only after setAccessible succeeds, so a failed lookup leaves
			// it null and the next call tries again.
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.utilities.extension.BaseFragmentExtension");
					method = ReflectUtil.findMethod(targetClass, "navigateToOrigin", params, void.class);
					method.setAccessible(true);
					BaseFragmentNavigateInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// The null receiver requires navigateToOrigin to be static; otherwise invoke
				// throws NullPointerException. arg0 has static type Object, so invoke wraps it as
				// the single argument even when it is an array.
				method.invoke(null, arg0);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// navigateToOrigin declares no checked exceptions. Everything caught here, including
			// the NoClassDefFoundError from the lookup, is passed on unchanged.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
