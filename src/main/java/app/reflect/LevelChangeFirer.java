/*
 * Invokes LoggerContext.fireOnLevelChange(Logger, Level) through reflection, with object1 as the
 * LoggerContext, object2 as the Logger and object3 as the Level. On first use the Method is found
 * by name, these two parameter types and a void return, made accessible and kept in a static
 * field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelChangeFirer {

	private static Class targetClass;

	private static Method targetMethod;

	public static void fireOnLevelChange(Object object1,Object object2,Object object3) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					// The order of this array must match the target signature and the order of
					// object2 and object3 at the call: Logger first, then Level.
					Class paramClasses[]={
						FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"),
						FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level")
					};
					Class<Void> returnType=void.class;
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
					method=ReflectUtil.findMethod(clazz,"fireOnLevelChange",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				method.invoke(object1,object2,object3);
			}
			catch(InvocationTargetException ite) {
				throw ite.getCause();
			}
			catch(IllegalAccessException iae) {
				throw iae.getCause();
			}
		}
		catch(Throwable throwable) {
			// Checked exceptions from fireOnLevelChange pass through rethrow even though this
			// method declares none.
			throw rethrow(throwable);
		}
	}

	// Throws any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T)throwable;
	}
}
