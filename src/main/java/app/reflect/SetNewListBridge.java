package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetNewListBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;

	/**
	 * Calls setNewList(List) and returns its ModelAdapter. There is no throws clause, yet checked
	 * exceptions from the target still reach the caller through rethrow, and callers can only
	 * catch them as Exception or Throwable.
	 */
	public static com.mikepenz.fastadapter.adapters.ModelAdapter setNewList(Object object, Object paramFirst)  {
		try {
				Class clazz = targetClass;
				Method method = targetMethod;
				if (method == null) {
					try {
						Class[] parameterTypes = new Class [] {
							FunctionDelegateComparator.classForName("java.util.List")
						};
						Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
						clazz = SetNewListBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
						method = ReflectUtil.findMethod(clazz, "setNewList", parameterTypes, returnType);
						method.setAccessible(true);
						SetNewListBridge.targetMethod = method;
					} catch(ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				try {
					// The cast is fully qualified because the class is not imported here.
					return ((com.mikepenz.fastadapter.adapters.ModelAdapter) method.invoke(object, paramFirst) );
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
	private static <T extends java.lang.Throwable> RuntimeException rethrow(
      Throwable t) throws T {
      throw (T) t;
  }
	
}
