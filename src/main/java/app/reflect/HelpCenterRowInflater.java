/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) of
 * HelpCenterListRowRefreshedBinding through reflection and returns the new row binding. The Method
 * is looked up on the first call and stored in a static field. The field stays null if any lookup
 * step throws, so a later call repeats the lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HelpCenterRowInflater {
	private static Class targetClass;
	private static Method inflateMethod;
	
	public static HelpCenterListRowRefreshedBinding inflate(Object layoutInflater, Object parent, boolean attachToParent) throws Throwable {
		Class targetClass = HelpCenterRowInflater.targetClass;
		Method inflateMethod = HelpCenterRowInflater.inflateMethod;
		if (inflateMethod == null) {
			try {
				// boolean.class, not Boolean.class, is needed so the lookup matches a primitive
				// boolean parameter.
				final Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
				final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding");
				HelpCenterRowInflater.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HelpCenterListRowRefreshedBinding");
				inflateMethod = ReflectUtil.findMethod(HelpCenterRowInflater.targetClass, "inflate", parameterTypes, returnType);
				inflateMethod.setAccessible(true);
				HelpCenterRowInflater.inflateMethod = inflateMethod;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The boxed attachToParent is unboxed by invoke; exceptions thrown by inflate come
			// back unwrapped.
			return (HelpCenterListRowRefreshedBinding)inflateMethod.invoke(HelpCenterRowInflater.targetClass, new Object[] { layoutInflater, parent, attachToParent });
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
