/*
 * Calls getAdapterItemCount() on a ModelAdapter instance through reflection and returns the count
 * as an int. On the first call the Method is resolved, made accessible and cached in a static
 * field, so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AdapterItemCountBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	public static int getAdapterItemCount(Object object) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		// A null cache means no lookup has finished yet. Concurrent first calls may each run the
		// lookup and store their own Method.
		if (method == null) {
			try {
				clazz = AdapterItemCountBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				method = ReflectUtil.findMethod(clazz, "getAdapterItemCount", new Class [] {
				}, int.class);
				method.setAccessible(true);
				AdapterItemCountBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The int result comes back boxed as an Integer, and the cast unboxes it.
			return ((java.lang.Integer) method.invoke(object) );
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
