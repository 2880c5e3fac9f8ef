/*
 * Runs SiftingJoranConfiguratorBase.doConfigure(List) through reflection, with object1 as the
 * configurator and object2 as the list argument. The Method is found once by name, List parameter
 * and void return, then cached. Exceptions thrown by doConfigure reach the caller as themselves
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfigurationDoer {

	private static Class targetClass;

	private static Method targetMethod;

	public static void doConfigure(Object object1,Object object2) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={FunctionDelegateComparator.classForName("java.util.List")};
					Class<Void> returnType=void.class;
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.sift.SiftingJoranConfiguratorBase");
					method=ReflectUtil.findMethod(clazz,"doConfigure",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// Argument types are not checked here. A wrong receiver or argument makes invoke
				// throw IllegalArgumentException, and the outer catch rethrows it unchanged.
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
