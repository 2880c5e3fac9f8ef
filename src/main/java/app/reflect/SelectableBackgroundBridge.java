/*
 * Builds a StateListDrawable by calling the static UIUtils.getSelectableBackground with a context,
 * an int and a boolean, finding that method once by reflection and caching it.
 */
package app.reflect;

import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SelectableBackgroundBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static StateListDrawable invokeGetSelectableBackground(Object context, int value, boolean flag) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			if (m == null) try {
					// Parameter types are resolved in the same order as the arguments passed
					// below: Context, then the primitive int, then the primitive boolean.
					Class[] paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("android.content.Context"),
						int.class,
						boolean.class
					};
					Class returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.StateListDrawable");
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils"),
					"getSelectableBackground",
					paramTypes, returnType);
					m.setAccessible(true);
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			try {
				// value and flag are boxed to Integer and Boolean for the argument array, and
				// invoke unboxes them to match the primitive parameters; targetClass fills the
				// ignored receiver slot of a static call.
				return (StateListDrawable)m.invoke(targetClass, new Object[]{
					context,
					(Object)value,
					(Object)flag
				});
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
