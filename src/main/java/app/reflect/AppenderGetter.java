/*
 * Calls getAppender on a logback SiftingJoranConfiguratorBase through reflection and returns the
 * appender it gives back. On first use the Method is looked up, made accessible and cached in a
 * static field, and later calls reuse it; any failure is passed on unchecked through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.Appender;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppenderGetter {

	private static Class targetClass;

	private static Method targetMethod;

	public static Appender getAppender(Object object) {
		try {
			Method method=targetMethod;
			// A null cache means this is the first use. The Method is stored only after
			// setAccessible succeeds, so a failed lookup leaves the cache empty and the next call
			// tries again.
			if(method==null) {
				try {
					Class paramClasses[]={};
					Class returnType=FunctionDelegateComparator.classForName("ch.qos.logback.core.Appender");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.sift.SiftingJoranConfiguratorBase");
					method=ReflectUtil.findMethod(clazz,"getAppender",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				return (Appender)method.invoke(object);
			}
			catch(InvocationTargetException ite) {
				// Unwraps the exception thrown by getAppender itself, so callers see that
				// exception rather than the reflection wrapper.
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
		// T is erased, so this cast is never checked and the original throwable propagates
		// unchanged. The return type lets callers write throw rethrow(...), which tells the
		// compiler the branch ends there.
		throw (T)throwable;
	}
}
