/*
 * Calls add(int, List) on an ItemAdapter through reflection and returns the ModelAdapter result.
 * The lookup runs once and caches an accessible Method. Exceptions thrown by the target are
 * unwrapped from InvocationTargetException and rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddListBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls add(int, List) on a ItemAdapter. It has the same name as AddArrayBridge's target and is
	 * told apart only by the List second parameter.
	 */
	public static ModelAdapter add(Object object, int i, Object list) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class [] {
					int.class,
					FunctionDelegateComparator.classForName("java.util.List")
				};
				Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				clazz = AddListBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
				method = ReflectUtil.findMethod(clazz, "add", parameterTypes, returnType);
				method.setAccessible(true);
				// The cache is written only after setAccessible succeeds, so any cached Method is
				// already accessible.
				AddListBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The index is boxed to Integer for invoke and unboxed again to match the int
			// parameter.
			return (ModelAdapter) method.invoke(object, i, list);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
