/*
 * Calls AbstractAppenderFactoryUsingJoran.removeSiftElement(List) through reflection on object1,
 * with object2 as the list, and returns the List it produces. The Method is looked up by name,
 * List parameter and List return type, made accessible and cached in a static field. The class
 * lookups therefore run only until the first call succeeds.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SiftElementRemover {

	private static Class targetClass;

	private static Method targetMethod;

	public static List removeSiftElement(Object object1,Object object2) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={FunctionDelegateComparator.classForName("java.util.List")};
					Class returnType=FunctionDelegateComparator.classForName("java.util.List");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.sift.AbstractAppenderFactoryUsingJoran");
					method=ReflectUtil.findMethod(clazz,"removeSiftElement",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// The raw List cast carries no element type, so callers must cast the elements
				// themselves.
				return (List)method.invoke(object1,object2);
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
