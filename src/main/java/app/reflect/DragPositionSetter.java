/*
 * reflectively calls setPosition(float, float) on the animator object, using a Method resolved
 * from a class loaded by name on the first call and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragPositionSetter {

	private static Class targetClass;
	private static Method targetMethod;

  public static void setPosition(Object animator, float posX, float posY) {
	// the outer try also catches the NoClassDefFoundError raised below and the target's own
	// exceptions, handing all of them to sneakyThrow so none needs declaring.
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem")),
						"setPosition",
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
			method.invoke(animator, new Object[] {
				posX,
				posY
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	} catch(Throwable undeclared) {
		// the leading throw only tells the compiler this path ends; sneakyThrow never returns
		// normally.
		throw sneakyThrow(undeclared);
	}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
