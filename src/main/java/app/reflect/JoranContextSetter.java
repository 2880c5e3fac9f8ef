/*
 * Sets the logback Context on a SiftingJoranConfiguratorBase through reflection, with object1 as
 * the configurator and object2 as the Context. The setContext Method is looked up once by name,
 * Context parameter and void return, then made accessible and cached. Anything thrown, checked or
 * not, leaves through rethrow after being unwrapped from InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class JoranContextSetter {

	private static Class targetClass;

	private static Method targetMethod;

	public static void setContext(Object object1,Object object2) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					// The Context parameter class is requested before the target class, so a
					// missing Context class fails the lookup first.
					Class paramClasses[]={FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
					Class<Void> returnType=void.class;
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.sift.SiftingJoranConfiguratorBase");
					method=ReflectUtil.findMethod(clazz,"setContext",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				method.invoke(object1,object2);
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
