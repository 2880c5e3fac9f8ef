/*
 * Applies DrawerUIUtils.setDrawerVerticalPadding to a View by reflection, looking the static
 * method up on first use and reusing the cached Method afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DrawerPaddingBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static void invokeSetDrawerVerticalPadding(Object view) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			if (m == null) try {
					// The single parameter type is android.view.View, resolved by name; the
					// argument passed below must be an instance of it or invoke throws
					// IllegalArgumentException.
					Class[] paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("android.view.View")
					};
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.DrawerUIUtils"),
					"setDrawerVerticalPadding",
					paramTypes, void.class);
					m.setAccessible(true);
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			try {
				// The view is wrapped in a one-element argument array; the receiver slot takes
				// targetClass, which invoke ignores for a static method.
				m.invoke(targetClass, new Object[]{
					view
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
