/*
 * Reads isWantClientAuth from a logback SSLParametersConfiguration by reflection, looking the
 * method up once and reusing it from the static field. Exceptions escape directly through the
 * declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClientAuthWantedChecker {
	private static Class targetClass;
	private static Method targetMethod;
	public static Boolean wantClientAuth (Object obj) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				Class[]paramTypes = new Class[]{};
				Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
				m = ReflectUtil.findMethod(cl, "isWantClientAuth", paramTypes, returnType);
				
				m.setAccessible(true);
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				// A missing class surfaces as NoClassDefFoundError; nothing is cached, so a later
				// call repeats the whole lookup.
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			
			// A null Boolean returned by the method passes through without unboxing.
			return (Boolean)( m.invoke(obj) );
		} catch(InvocationTargetException ite){
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
