/*
 * reflectively calls onBindDragView(View, View) on dragWhat. The Method is resolved from a class
 * loaded by name on the first call and cached, and exceptions thrown by the target come back
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragBindView {

	private static Class targetClass;
	private static Method targetMethod;

  public static void onBindDragView(Object dragWhat, Object dragView, Object dragViewContainer) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"onBindDragView",
						new Class[] {
							FunctionDelegateComparator.classForName("android.view.View"),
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
			// dragView and dragViewContainer are passed in that order. Each must be a View or
			// null, and dragWhat an instance of the loaded class, otherwise invoke throws
			// IllegalArgumentException.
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
