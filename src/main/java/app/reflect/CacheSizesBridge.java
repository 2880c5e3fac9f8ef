/*
 * Calls the no-argument void method cacheSizes on an instance of the class loaded as
 * kPdqT3.bFqKV9.uise99.zhfaS8.i0iTW0.mtXQE9. The Method is resolved and cached on first use.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CacheSizesBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	public static void cacheSizes(Object object) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		// Nothing is cached until the lookup succeeds, so a failed lookup is tried again on the
		// next call.
		if (method == null) {
			try {
				clazz = CacheSizesBridge.targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zhfaS8.i0iTW0.mtXQE9");
				method = ReflectUtil.findMethod(clazz, "cacheSizes", new Class [] {
				}, void.class);
				method.setAccessible(true);
				CacheSizesBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// invoke returns null for a void method, so no result is kept.
			method.invoke(object);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
