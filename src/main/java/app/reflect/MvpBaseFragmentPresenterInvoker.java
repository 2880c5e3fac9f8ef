/*
 * Calls setPresenter on an MvpBaseFragment, passing a BasePresenter, through reflection. The
 * Method is looked up once by name, single parameter type and void return, made accessible and
 * kept in a static field. Exceptions thrown by setPresenter are unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MvpBaseFragmentPresenterInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void setPresenter(Object instance, Object arg0) {
		try {
			Method method = MvpBaseFragmentPresenterInvoker.method;
			// Null means no lookup has finished. The field is written only at the end of a
			// successful lookup.
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.ui.fragments.generic.MvpBaseFragment");
					method = ReflectUtil.findMethod(targetClass, "setPresenter", params, void.class);
					method.setAccessible(true);
					MvpBaseFragmentPresenterInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// instance must be an MvpBaseFragment and arg0 a BasePresenter or null. Otherwise
				// invoke throws IllegalArgumentException, which leaves through rethrow.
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
		throw (T) thrown;
	}
}
