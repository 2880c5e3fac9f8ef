/*
 * calls the no-argument updatePosition method on dragWhat through reflection, resolving it once
 * from a class loaded by name and caching it in a static field. The target's exceptions are
 * unwrapped and declared as Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragPositionUpdater {

	private static Class targetClass;
	private static Method targetMethod;

  public static void updatePosition(Object dragWhat) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"updatePosition",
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
	}
}
