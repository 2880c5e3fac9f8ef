/*
 * Calls setPresenter on an MVPBasePreferenceFragment with a BasePresenter argument, through
 * reflection. The first call resolves both classes, finds the void one-parameter method, makes it
 * accessible and caches it in a static field. Later calls reuse the cached Method. Target
 * exceptions are unwrapped, and all throwables leave undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MvpBasePreferenceFragmentPresenterInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static void setPresenter(Object instance, Object arg0) {
		try {
			Method method = MvpBasePreferenceFragmentPresenterInvoker.method;
			// A missing class aborts before the field is set, so the lookup is attempted again on
			// the next call.
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.ui.fragments.generic.MVPBasePreferenceFragment");
					method = ReflectUtil.findMethod(targetClass, "setPresenter", params, void.class);
					method.setAccessible(true);
					MvpBasePreferenceFragmentPresenterInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// The receiver must be an MVPBasePreferenceFragment instance. arg0 goes to the
				// BasePresenter parameter.
				method.invoke(instance, arg0);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// setPresenter here declares no checked exceptions, so checked ones pass through this
			// route unchanged.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
