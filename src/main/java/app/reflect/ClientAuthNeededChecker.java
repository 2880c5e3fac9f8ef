/*
 * Reads isNeedClientAuth from a logback SSLParametersConfiguration by reflection, caching the
 * Method in a static field after the first lookup. It declares throws Throwable instead of using a
 * rethrow helper, so every exception escapes directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClientAuthNeededChecker {
	private static Class targetClass;
	private static Method targetMethod;
	public static Boolean needClientAuth (Object obj) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				Class[]paramTypes = new Class[]{};
				Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
				m = ReflectUtil.findMethod(cl, "isNeedClientAuth", paramTypes, returnType);
				
				m.setAccessible(true);
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			
			// The result stays a Boolean object, so a null from the method reaches the caller as
			// null.
			return (Boolean)( m.invoke(obj) );
		} catch(InvocationTargetException ite){
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
