/*
 * Calls setPresenter on an MvpDrawerBaseFragment, passing a BasePresenter, via reflection. The
 * target class and Method are resolved once, made accessible and cached, so repeat calls skip
 * class loading. Exceptions from the target are unwrapped with getCause and rethrown without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MvpDrawerBaseFragmentPresenterInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void setPresenter(Object instance, Object arg0) {
		try {
			Method method = MvpDrawerBaseFragmentPresenterInvoker.method;
			// The lookup happens only while the cache is empty. A partial lookup stores nothing.
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.ui.fragments.generic.MvpDrawerBaseFragment");
					method = ReflectUtil.findMethod(targetClass, "setPresenter", params, void.class);
					method.setAccessible(true);
					MvpDrawerBaseFragmentPresenterInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// instance is the MvpDrawerBaseFragment receiving the call. arg0 must be a
				// BasePresenter or null, or invoke throws IllegalArgumentException.
				method.invoke(instance, arg0);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// Lets checked throwables leave a method with no throws clause.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
