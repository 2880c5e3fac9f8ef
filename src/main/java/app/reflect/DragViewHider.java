/*
 * runs a no-argument method through a Method cached in a static field after its first reflective
 * lookup on a class loaded by name. Every throwable, checked or not, leaves through sneakyThrow,
 * so the method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragViewHider {

	private static Class targetClass;
	private static Method targetMethod;

	/**
		calls hide() on the given target
	*/
  public static void hide(Object dragWhat) {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		// null means no lookup has succeeded yet; a failed lookup leaves it null, so the next call
		// retries.
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"hide",
						new Class[] {
						},
						void.class
				);
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			method.invoke(dragWhat);
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	} catch(Throwable undeclared) {
		throw sneakyThrow(undeclared);
	}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so the cast is unchecked and never fails.
		throw (T) thrown;
	}
}
