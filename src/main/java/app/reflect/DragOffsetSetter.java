/*
 * reflectively calls setOffset(float, float) on dragWhat, caching the Method resolved from a class
 * loaded by name. Any throwable, from the lookup or from the target, is rethrown unchanged via
 * sneakyThrow, so no throws clause is needed.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragOffsetSetter {

	private static Class targetClass;
	private static Method targetMethod;

  public static void setOffset(Object dragWhat, float offsetX, float offsetY) {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"setOffset",
						new Class[] {
							float.class,
							float.class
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
			// the floats are boxed: setOffset(item, 1.5f, -2f) sends Float 1.5 and Float -2.0,
			// which invoke unboxes back to float.
			method.invoke(dragWhat, new Object[] {
				offsetX,
				offsetY
		  });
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
		// the cast to the erased T has no run-time check, so checked exceptions pass through as
		// they are.
		throw (T) thrown;
	}
}
