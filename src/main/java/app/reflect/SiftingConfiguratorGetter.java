/*
 * Gets a SiftingJoranConfiguratorBase from an AbstractAppenderFactoryUsingJoran by calling its
 * getSiftingJoranConfigurator(String) through reflection, with object as the factory and argument
 * as the String. On first use the Method is resolved by name, String parameter and configurator
 * return type, made accessible and cached. Target exceptions come back unwrapped through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.sift.SiftingJoranConfiguratorBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SiftingConfiguratorGetter {

	private static Class targetClass;

	private static Method targetMethod;

	public static SiftingJoranConfiguratorBase getSiftingJoranConfigurator(Object object,Object argument) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={FunctionDelegateComparator.classForName("java.lang.String")};
					Class returnType=FunctionDelegateComparator.classForName("ch.qos.logback.core.sift.SiftingJoranConfiguratorBase");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.sift.AbstractAppenderFactoryUsingJoran");
					method=ReflectUtil.findMethod(clazz,"getSiftingJoranConfigurator",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// argument is typed Object: a value that is not a String fails in invoke with
				// IllegalArgumentException, and a null is passed to the target as null.
				return (SiftingJoranConfiguratorBase)method.invoke(object,argument);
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
