/*
 * Calls intercept(List) on a ModelAdapter through reflection and returns the List it produces. The
 * first call resolves java.util.List as both parameter and return type, finds the method, makes it
 * accessible and caches it. Later calls reuse that Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InterceptBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	public static List intercept(Object object, Object paramFirst) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class [] {
					FunctionDelegateComparator.classForName("java.util.List")
				};
				Class returnType = FunctionDelegateComparator.classForName("java.util.List");
				clazz = InterceptBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				method = ReflectUtil.findMethod(clazz, "intercept", parameterTypes, returnType);
				method.setAccessible(true);
				InterceptBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// paramFirst is typed Object, so invoke checks at run time that it is a List or null.
			// Otherwise invoke throws IllegalArgumentException, which is not caught here.
			return (java.util.List) method.invoke(object, paramFirst);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
