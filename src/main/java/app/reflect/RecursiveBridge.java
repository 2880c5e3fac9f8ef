/*
 * Calls recursive on an instance of kPdqT3.bFqKV9.uise99.i0iTW0.tCGeU6, passing an object of the
 * class loaded as kPdqT3.bFqKV9.uise99.sPThq9.ltIwX0 and a boolean. The result is cast to Triple.
 * The Method is resolved once and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.utils.Triple;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecursiveBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls recursive(ltIwX0, boolean) and returns its Triple. The static Method cache is filled
	 * on first use without locking.
	 */
	public static Triple recursive(Object object, Object paramFirst, boolean paramSecond) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class [] {
					FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.ltIwX0"),
					boolean.class
				};
				// findMethod is given kPdqT3.bFqKV9.uise99.sPThq9.x6mqD9 as the expected return
				// type, while the caller sees a Triple. The cast below throws ClassCastException
				// if the returned object is not a Triple.
				Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.x6mqD9");
				clazz = RecursiveBridge.targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.i0iTW0.tCGeU6");
				method = ReflectUtil.findMethod(clazz, "recursive", parameterTypes, returnType);
				method.setAccessible(true);
				RecursiveBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (Triple) 
				method.invoke(object, paramFirst, paramSecond);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
