/*
 * Calls setNewList(List, boolean) on a ModelAdapter through reflection and returns the
 * ModelAdapter it yields. The static Method cache is filled on the first call, after setAccessible
 * succeeds. Until then, each call repeats the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetNewListFlaggedBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls setNewList(List, boolean) and returns its ModelAdapter. The boolean second parameter selects
	 * this overload over the one SetNewListBridge calls.
	 */
	public static ModelAdapter setNewList(Object object, Object paramFirst, boolean paramSecond) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				// The types are given in declaration order, List then boolean. boolean.class is
				// the primitive type, not Boolean.
				Class[] parameterTypes = new Class [] {
					FunctionDelegateComparator.classForName("java.util.List"),
					boolean.class
				};
				Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				clazz = SetNewListFlaggedBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				method = ReflectUtil.findMethod(clazz, "setNewList", parameterTypes, returnType);
				method.setAccessible(true);
				SetNewListFlaggedBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				// A missing class surfaces as NoClassDefFoundError carrying the original message,
				// and the cache stays null.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (ModelAdapter) method.invoke(object, paramFirst, paramSecond);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
