/*
 * Obtains a FragmentTransition by calling the static no-argument method modal on
 * FragmentTransition through reflection. The Method is resolved once, using FragmentTransition as
 * both the owning class and the required return type, then made accessible and cached. modal
 * simply forwards to modalTransition. Failures from lookup or from the target reach the caller
 * unwrapped and undeclared.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FragmentTransitionModalInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	public static FragmentTransition modalTransition() {
		try {
			Method method = FragmentTransitionModalInvoker.method;
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
					};
					// The result class is passed to findMethod as the expected return type,
					// alongside the empty parameter list.
					Class<?> resultClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.ui.fragments.manager.FragmentTransition"
					);
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
					method = ReflectUtil.findMethod(targetClass, "modal", params, resultClass);
					method.setAccessible(true);
					FragmentTransitionModalInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// invoke(null) binds null to the receiver and passes no arguments, so modal must
				// be static and take no parameters. The Object result is cast back to
				// FragmentTransition.
				return (FragmentTransition) method.invoke(null);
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

    /**
     * Gives the same result as modalTransition, under the target method's own name.
     */
    public static FragmentTransition modal() {
        return modalTransition();
    }
}
