/*
 * Calls withFastAdapter on an instance of the class loaded as kPdqT3.bFqKV9.uise99.i0iTW0.tCGeU6,
 * passing an argument typed by kPdqT3.bFqKV9.uise99.eLNfJ5, and casts the result to IAdapter. The
 * Method is found once, made accessible and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.IAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WithFastAdapterBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls withFastAdapter(eLNfJ5) on a tCGeU6 and returns its IAdapter. Nothing is declared, but
	 * checked exceptions from the target still propagate through rethrow.
	 */
	public static IAdapter withFastAdapter(Object object, Object paramFirst)  {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class [] {
						FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.eLNfJ5")
					};
					// The expected return type given to findMethod is the class loaded as
					// kPdqT3.bFqKV9.uise99.olPrC8, while the caller gets an IAdapter. The cast
					// below throws ClassCastException if the returned object is not an IAdapter.
					Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.olPrC8");
					clazz = WithFastAdapterBridge.targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.i0iTW0.tCGeU6");
					method = ReflectUtil.findMethod(clazz, "withFastAdapter", parameterTypes, returnType);
					method.setAccessible(true);
					WithFastAdapterBridge.targetMethod = method;
				} catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return (IAdapter) method.invoke(object, paramFirst) ;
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
      // The cast to T is erased, so the throwable reaches the caller unchanged.
      throw (T)t;
  	}
	
}
