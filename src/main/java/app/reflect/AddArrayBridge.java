/*
 * Calls add(int, Object[]) on an ItemAdapter through reflection and returns the ModelAdapter it
 * gives back. The parameter types, return type and owner class are resolved by name before
 * findMethod runs. The Method is then made accessible and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddArrayBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls add(int, Object[]) on a ItemAdapter. objects must be an Object[] or null; it goes to invoke
	 * as one argument, not spread into its varargs.
	 */
	public static ModelAdapter add(Object object, int i, Object objects) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				// [Ljava.lang.Object; is the JVM binary name of Object[], so this matches the
				// array overload rather than the List overload that AddListBridge targets.
				Class[] parameterTypes = new Class [] {
					int.class,
					FunctionDelegateComparator.classForName("[Ljava.lang.Object;")
				};
				Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				clazz = AddArrayBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
				method = ReflectUtil.findMethod(clazz, "add", parameterTypes, returnType);
				method.setAccessible(true);
				AddArrayBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				// A missing class becomes an unchecked error and nothing is cached, so the next
				// call retries the whole lookup.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (ModelAdapter) method.invoke(object, i, objects);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
