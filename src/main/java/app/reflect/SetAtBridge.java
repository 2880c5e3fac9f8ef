package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetAtBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls set(int, Object) on a ModelAdapter and returns the ModelAdapter it gives back. Three bridges look
	 * up a method named set and only the parameter types tell them apart, so int then Object must
	 * stay in this order.
	 */
	public static ModelAdapter set(Object object, int paramFirst, Object paramSecond) throws java.lang.NoSuchMethodException {
		try {
			
			Class clazz = targetClass;
				Method method = targetMethod;
				if (method == null) {
					try {
						Class[] parameterTypes = new Class [] {
							int.class,
							FunctionDelegateComparator.classForName("java.lang.Object")
						};
						Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
						clazz = SetAtBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
						method = ReflectUtil.findMethod(clazz, "set", parameterTypes, returnType);
						method.setAccessible(true);
						SetAtBridge.targetMethod = method;
					} catch(ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				try {
					return ((ModelAdapter) method.invoke(object, paramFirst, paramSecond) );
				} catch(InvocationTargetException e) {
					throw e.getCause();
				} catch(IllegalAccessException e) {
					throw e.getCause();
				}
				
		} catch(java.lang.Throwable e) {
			// Target exceptions come through unwrapped and unchanged.
			throw rethrow(e);
		} 
	}
	
	// Lets a checked exception escape without being declared.
	private static <T extends java.lang.Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T)t;
  	}
	
}
