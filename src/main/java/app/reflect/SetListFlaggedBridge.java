/*
 * Calls set(List, boolean) on a ModelAdapter through reflection and returns the ModelAdapter
 * result. The Method is resolved on the first call, made accessible and cached in a static field.
 * InvocationTargetException is unwrapped, so callers see the target's own exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetListFlaggedBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls set(List, boolean) on a ModelAdapter. Unlike SetListBridge it declares Throwable, so callers
	 * must handle checked exceptions from the target themselves.
	 */
	public static ModelAdapter set(Object object, Object paramFirst, boolean paramSecond) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				// The parameter types must be List then boolean, in this order. The List-only
				// overload is the one SetListBridge calls.
				Class[] parameterTypes = new Class [] {
					FunctionDelegateComparator.classForName("java.util.List"),
					boolean.class
				};
				Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				clazz = SetListFlaggedBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
				method = ReflectUtil.findMethod(clazz, "set", parameterTypes, returnType);
				method.setAccessible(true);
				SetListFlaggedBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The boolean is boxed for invoke and unboxed again for the primitive parameter.
			return (ModelAdapter) 
				method.invoke(object, paramFirst, paramSecond);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
