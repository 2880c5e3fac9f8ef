/*
 * Returns the ordinal of a PeriodicityType value by calling its ordinal method through reflection;
 * the Method is resolved once and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnumOrdinalAccessor {

	private static Class targetClass;

	private static Method targetMethod;

	public static int ordinal(Object object) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={};
					// The primitive int.class is passed to findMethod as the return type. invoke
					// boxes the int result, which is why the result is cast to Integer and unboxed
					// on return.
					Class<Integer> returnType=int.class;
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.PeriodicityType");
					method=ReflectUtil.findMethod(clazz,"ordinal",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// A null object makes invoke throw NullPointerException, which the outer catch
				// rethrows.
				return (Integer)method.invoke(object);
			}
			catch(InvocationTargetException ite) {
				throw ite.getCause();
			}
			catch(IllegalAccessException iae) {
				throw iae.getCause();
			}
		}
		catch(Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Throws any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T)throwable;
	}
}
