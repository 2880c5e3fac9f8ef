/*
 * Creates a DefaultThrowableRenderer through its no-argument declared constructor, found by
 * reflection once and cached for later calls.
 */
package app.reflect;

import ch.qos.logback.classic.html.DefaultThrowableRenderer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class InstanceBridge {
	private static Constructor cachedConstructor;
	private static Class targetClass;

	public static DefaultThrowableRenderer createInstance() throws Throwable {
		Constructor m = cachedConstructor;
		if (m == null) try {
				m = (
				targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.html.DefaultThrowableRenderer")).getDeclaredConstructor();
				m.setAccessible(true);
				cachedConstructor = m;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		try {
			// Each call builds a new instance.
			return (DefaultThrowableRenderer)m.newInstance();
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		} 
	}
}
