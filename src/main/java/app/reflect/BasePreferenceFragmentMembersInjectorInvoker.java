/*
 * Calls injectMembers on a BasePreferenceFragment_MembersInjector with a BasePreferenceFragment
 * argument, through reflection. The target class and Method are resolved on the first call and
 * cached in static fields, so later calls skip class loading. Failures from the lookup or from the
 * target itself reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BasePreferenceFragmentMembersInjectorInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void injectMembers(Object instance, Object arg0) {
		try {
			Method method = BasePreferenceFragmentMembersInjectorInvoker.method;
			// The lookup runs only while the cache is empty. A half-done lookup stores nothing, so
			// it is repeated on the next call.
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment_MembersInjector");
					method = ReflectUtil.findMethod(targetClass, "injectMembers", params, void.class);
					method.setAccessible(true);
					BasePreferenceFragmentMembersInjectorInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// instance must be a BasePreferenceFragment_MembersInjector. arg0 fills the single
				// BasePreferenceFragment parameter.
				method.invoke(instance, arg0);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// This route lets checked throwables, such as those unwrapped from the target, leave a
			// method that declares none.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
