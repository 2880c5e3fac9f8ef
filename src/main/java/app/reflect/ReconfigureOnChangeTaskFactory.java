package app.reflect;

import ch.qos.logback.classic.joran.ReconfigureOnChangeTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ReconfigureOnChangeTaskFactory {

	private static Constructor cachedConstructor;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static ReconfigureOnChangeTask newContext() throws Throwable {
		Constructor _constructor = cachedConstructor;
		if (_constructor == null) {
			try {
				cachedClass = FunctionDelegateComparator.classForName(
					 "ch.qos.logback.classic.joran.ReconfigureOnChangeTask");
				// Only the no-argument constructor is taken. If it is absent,
				// NoSuchMethodException propagates from here and the cache stays empty.
				_constructor = cachedClass.getDeclaredConstructor();
				// This is needed when that constructor is not public.
				_constructor.setAccessible(true);
				cachedConstructor = _constructor;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
		    return (ReconfigureOnChangeTask) _constructor.newInstance();
		} catch (InvocationTargetException e) {
		    throw e.getCause();
		} catch (IllegalAccessException e) {
		    throw e.getCause();
		}
	}
}
