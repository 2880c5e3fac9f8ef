/*
 * reflectively calls onMeasureDragView(View, View) on dragWhat with dragView and
 * dragViewContainer. The class is loaded by name and the Method resolved only while the static
 * cache is empty; after that, each call is a single invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragMeasureView {

	private static Class targetClass;
	private static Method targetMethod;

  public static void onMeasureDragView(Object dragWhat, Object dragView, Object dragViewContainer) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"onMeasureDragView",
						new Class[] {
							FunctionDelegateComparator.classForName("android.view.View"),
							FunctionDelegateComparator.classForName("android.view.View")
						},
						void.class
				);
        // setAccessible(true) comes before caching, so the stored Method already skips Java access
        // checks on later calls.
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			method.invoke(dragWhat, new Object[] {
				dragView,
				dragViewContainer
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	}
}
