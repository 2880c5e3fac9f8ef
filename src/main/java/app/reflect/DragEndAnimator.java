/*
 * calls onEndDragAnimation(View) on dragWhat by reflection, passing dismissView as the one
 * argument. The Method is found once, on a class loaded by name, and kept in a static field for
 * later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragEndAnimator {

	private static Class targetClass;
	private static Method targetMethod;

  public static void onEndDragAnimation(Object dragWhat, Object dismissView) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"onEndDragAnimation",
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
			method.invoke(dragWhat, new Object[] {
				dismissView
		  });
		} catch(InvocationTargetException ex) {
			// getCause is the exception the target itself threw, so callers see it instead of the
			// reflection wrapper.
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	}
}
