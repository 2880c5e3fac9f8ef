/*
 * Calls the void method mapPossibleTypes(Iterable) on a ModelAdapter through reflection. The
 * Method is looked up once with Iterable as its only parameter type, made accessible and cached in
 * a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapPossibleTypesBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	public static void mapPossibleTypes(Object object, Object paramFirst) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class [] {
					FunctionDelegateComparator.classForName("java.lang.Iterable")
				};
				clazz = MapPossibleTypesBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				method = ReflectUtil.findMethod(clazz, "mapPossibleTypes", parameterTypes, void.class);
				method.setAccessible(true);
				MapPossibleTypesBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// Any Iterable fits the parameter, not only a List. Exceptions the target throws reach
			// the caller unwrapped from InvocationTargetException.
			method.invoke(object, paramFirst);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
