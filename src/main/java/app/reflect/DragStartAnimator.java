/*
 * calls onStartDragAnimation(View) on dragWhat by reflection, with dragView as its argument. The
 * first call loads the class by name and caches the Method, and the target's exceptions are
 * rethrown unwrapped, declared as Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragStartAnimator {

	private static Class targetClass;
	private static Method targetMethod;

  public static void onStartDragAnimation(Object dragWhat, Object dragView) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"onStartDragAnimation",
						new Class[] {
							FunctionDelegateComparator.classForName("android.view.View")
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
			// dragWhat must be an instance of the loaded class and dragView a View or null,
			// otherwise invoke throws IllegalArgumentException.
			method.invoke(dragWhat, new Object[] {
				dragView
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	}
}
