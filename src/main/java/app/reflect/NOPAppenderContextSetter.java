/*
 * Sets a Context on a NOPAppender by calling its setContext(Context) through reflection. The
 * Method is resolved once and cached, and failures propagate under the declared throws Throwable
 * instead of through a rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NOPAppenderContextSetter {

	private static Class targetClass;

	private static Method targetMethod;

	public static void setContext(Object object,Object argument) throws Throwable {
		Method method=targetMethod;
		if(method==null) {
			try {
				Class paramClasses[]={FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
				Class<Void> returnType=void.class;
				Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.NOPAppender");
				method=ReflectUtil.findMethod(clazz,"setContext",paramClasses,returnType);
				method.setAccessible(true);
				targetMethod=method;
			}
			catch(ClassNotFoundException cnfe) {
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try {
			// argument is typed Object, so a value that is not a Context fails inside invoke with
			// IllegalArgumentException.
			method.invoke(object,argument);
		}
		catch(InvocationTargetException ite) {
			throw ite.getCause();
		}
		catch(IllegalAccessException iae) {
			throw iae.getCause();
		}
	}
}
