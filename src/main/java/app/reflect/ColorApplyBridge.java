/*
 * Invokes applyToOrTransparent as a static method of the class resolved by name, passing a color
 * holder, a context and a GradientDrawable, with the Method found once and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ColorApplyBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static void invokeApplyToOrTransparent(Object source, Object context, Object drawable) throws Throwable {
		Class clazz = targetClass;
		Method m = cachedMethod;
		if (m == null) try {
				// The three parameter types are resolved by name and listed in the order the
				// arguments are passed below.
				Class[] paramTypes = new Class[]{
					FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ColorHolder"),
					FunctionDelegateComparator.classForName("android.content.Context"),
					FunctionDelegateComparator.classForName("android.graphics.drawable.GradientDrawable")
				};
				m = ReflectUtil.findMethod(
				targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ColorHolder"),
				"applyToOrTransparent",
				paramTypes, void.class);
				m.setAccessible(true);
				cachedMethod = m;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		try {
			// Method.invoke ignores the receiver for static methods, so targetClass here only
			// fills that slot.
			m.invoke(targetClass, new Object[]{
				source,
				context,
				drawable
			});
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		} 
	}
}
