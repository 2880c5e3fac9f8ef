/*
 * Calls the void method setFastAdapter on an instance of the class loaded as
 * kPdqT3.bFqKV9.uise99.sPThq9.hGIYq8, with one argument typed by kPdqT3.bFqKV9.uise99.eLNfJ5. The
 * Method is looked up once and cached. Every throwable, including checked ones from the target,
 * escapes through rethrow despite the narrower throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetFastAdapterBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;

	public static void setFastAdapter(Object object, Object paramFirst) throws java.lang.NoSuchMethodException {
		try {
				Class clazz = targetClass;
				Method method = targetMethod;
				if (method == null) {
					try {
						Class[] parameterTypes = new Class [] {
							FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.eLNfJ5")
						};
						clazz = SetFastAdapterBridge.targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.hGIYq8");
						method = ReflectUtil.findMethod(clazz, "setFastAdapter", parameterTypes, void.class);
						method.setAccessible(true);
						SetFastAdapterBridge.targetMethod = method;
					} catch(ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				try {
					// paramFirst must be an instance of the eLNfJ5 class or null; otherwise invoke
					// throws IllegalArgumentException.
					method.invoke(object, paramFirst);
				} catch(InvocationTargetException e) {
					throw e.getCause();
				} catch(IllegalAccessException e) {
					throw e.getCause();
				}
		} catch(java.lang.Throwable e) {
			throw rethrow(e);
		} 
	}
	
	// Lets a checked exception escape without being declared.
	private static <T extends java.lang.Throwable> RuntimeException rethrow(Throwable t) throws T {
      // The unchecked cast to T is erased, so the original throwable is rethrown as it is.
      throw (T)t;
  	}
	
}
