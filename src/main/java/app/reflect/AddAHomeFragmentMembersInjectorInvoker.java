/*
 * Calls injectMembers on an AddAHomeFragment_MembersInjector, passing an AddAHomeFragment, with no
 * compile-time link to either class. The method is found once by name, parameter type and void
 * return, then made accessible and cached in a static field. Every failure, checked or not, leaves
 * through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AddAHomeFragmentMembersInjectorInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void injectMembers(Object instance, Object arg0) {
		try {
			Method method = AddAHomeFragmentMembersInjectorInvoker.method;
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.AddAHomeFragment")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.ui.fragments.home.AddAHomeFragment_MembersInjector");
					method = ReflectUtil.findMethod(targetClass, "injectMembers", params, void.class);
					method.setAccessible(true);
					AddAHomeFragmentMembersInjectorInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// instance is the receiver and must be a members injector. arg0 must be an
				// AddAHomeFragment or null; otherwise invoke throws IllegalArgumentException,
				// which reaches the caller through rethrow.
				method.invoke(instance, arg0);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased, so this cast does nothing at runtime and the original throwable leaves
		// unchanged. The RuntimeException return type only lets callers write throw rethrow(...)
		// so the compiler sees the branch end.
		throw (T) thrown;
	}
}
