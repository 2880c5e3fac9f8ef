/*
 * Calls set(List) on a ModelAdapter through reflection and returns the ModelAdapter it gives back.
 * The first call resolves List and ModelAdapter by name, finds the overload, makes it accessible
 * and caches it. Later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetListBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls set(List) on a ModelAdapter. SetAtBridge and SetListFlaggedBridge share the name, and the
	 * single List parameter selects this overload. Every throwable escapes unchanged through
	 * rethrow.
	 */
	public static ModelAdapter set(Object object, Object paramFirst) throws java.lang.NoSuchMethodException {
		
		// The lookup also sits inside this try, so a NoClassDefFoundError from a missing class
		// leaves through rethrow as well.
		try {
			
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class [] {
						FunctionDelegateComparator.classForName("java.util.List")
					};
					Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
					clazz = SetListBridge.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
					method = ReflectUtil.findMethod(clazz, "set", parameterTypes, returnType);
					method.setAccessible(true);
					SetListBridge.targetMethod = method;
				} catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// A paramFirst that is not a List makes invoke throw IllegalArgumentException,
				// which goes straight to the outer catch.
				return ((ModelAdapter) method.invoke(object, paramFirst) );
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
      // T is inferred as RuntimeException at the call site, so the compiler accepts the throw with
      // no throws clause. At run time the throwable is unchanged.
      throw (T)t;
  	}
	
}
