/*
 * Creates a new logback NOPAppender through its no-argument constructor, which is found with
 * getDeclaredConstructor, made accessible and cached in a static field on first use. Every call
 * returns a fresh instance.
 */
package app.reflect;

import ch.qos.logback.core.helpers.NOPAppender;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class Instantiator {

	private static Class targetClass;

	private static Constructor targetConstructor;

	/**
	 * This method declares throws Throwable. A NoSuchMethodException for a missing constructor,
	 * and any exception from the constructor once unwrapped from InvocationTargetException, reach
	 * the caller directly.
	 */
	public static NOPAppender createInstance() throws Throwable {
		Constructor constructor=targetConstructor;
		if(constructor==null) {
			try {
				Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.NOPAppender");
				constructor=clazz.getDeclaredConstructor();
				constructor.setAccessible(true);
				targetConstructor=constructor;
			}
			catch(ClassNotFoundException cnfe) {
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try {
			return (NOPAppender)constructor.newInstance();
		}
		catch(InvocationTargetException ite) {
			throw ite.getCause();
		}
		catch(IllegalAccessException iae) {
			throw iae.getCause();
		}
	}
}
