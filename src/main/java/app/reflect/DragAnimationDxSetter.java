/*
 * invokes setAnimationDx(float) on the given object. The Method comes from a class loaded by name
 * on the first call and is cached statically, and a failure inside the target is rethrown as its
 * own exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragAnimationDxSetter {

	private static Class targetClass;
	private static Method targetMethod;

  public static void setAnimationDx(Object animator, float dx) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"setAnimationDx",
						new Class[] {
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
			// animator must be an instance of the loaded class, or invoke throws
			// IllegalArgumentException; dx is boxed to a Float.
			method.invoke(animator, new Object[] {
				dx
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	}
}
