/*
 * invokes the float-taking method named setAnimationDY on the given object. Its Method is looked
 * up reflectively, on a class loaded by name, only while the cached static field is null.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragAnimationDySetter {

	private static Class targetClass;
	private static Method targetMethod;

  public static void setAnimationDy(Object animator, float dy) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"setAnimationDY",
						new Class[] {
							float.class
						},
						void.class
				);
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				// a missing class surfaces as NoClassDefFoundError with the same message, and
				// targetMethod stays null, so the next call tries again.
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			method.invoke(animator, new Object[] {
				dy
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	}
}
