/*
 * Calls getAdapterPosition(long) on a ModelAdapter through reflection and returns the position,
 * resolving and caching the Method on the first call. Every throwable leaves through rethrow,
 * checked or not. So a caller can receive checked exceptions other than the declared
 * NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AdapterPositionBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;

	public static int getAdapterPosition(Object object, long paramFirst) throws java.lang.NoSuchMethodException {
		try {
				Class clazz = targetClass;
				Method method = targetMethod;
				if (method == null) {
					try {
						clazz = AdapterPositionBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
						method = ReflectUtil.findMethod(clazz, "getAdapterPosition", new Class [] {
							long.class
						}, int.class);
						method.setAccessible(true);
						AdapterPositionBridge.targetMethod = method;
					} catch(ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				try {
					// paramFirst is boxed to Long for invoke, then unboxed again to match the
					// primitive long parameter.
					return ((java.lang.Integer) method.invoke(object, paramFirst) );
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
      // T is inferred as RuntimeException at the call site, and the cast to T is erased, so the
      // original throwable passes through unchanged.
      throw (T)t;
  	}
	
}
