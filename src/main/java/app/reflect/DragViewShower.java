/*
 * reflectively calls the no-argument show method on dragWhat, resolving it once from a class
 * loaded by name and caching it statically. Errors from the target are rethrown unwrapped as
 * declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragViewShower {

	private static Class targetClass;
	private static Method targetMethod;

	/**
		calls show() on the given target
	*/
  public static void show(Object dragWhat) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"show",
						new Class[] {
						},
						void.class
				);
        // access checks are turned off before the Method is cached, so every later invoke uses the
        // already-accessible instance.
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
