/*
 * Builds a logback ContextAwareBase through its constructor taking a ContextAware, using the given
 * object as that argument. The constructor is found with getDeclaredConstructor on first use and
 * cached in a static field.
 */
package app.reflect;

import ch.qos.logback.core.spi.ContextAwareBase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ErrorCollectorCreator {
	private static Class targetClass;
	private static Constructor targetConstructor;
	public static ContextAwareBase create(Object obj)throws Throwable{
		Constructor c = targetConstructor;
		if(c == null){
			try{
				Class cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
				Class[] paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAware")
				};
				
				// If no such constructor exists, NoSuchMethodException escapes through throws
				// Throwable and the cache stays empty.
				c = cl.getDeclaredConstructor(paramTypes);
				c.setAccessible(true);
				targetConstructor = c;
				
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			return (ContextAwareBase)c.newInstance(obj);
		} catch(InvocationTargetException ite) {
			// An exception thrown by the constructor body is rethrown as is, not wrapped.
			throw ite.getCause();
		} catch(IllegalAccessException iae) {
			throw iae.getCause();
		}
			
	}
}
