/*
 * Reads getExcludedProtocols, a no-argument method returning String, from an
 * SSLParametersConfiguration by reflection. The Method is found once, then reused from the static
 * field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExcludedProtocolsGetter {
	private static Class targetClass;
	private static Method targetMethod;
	public static String excludedProtocols (Object obj) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				Class[]paramTypes = new Class[]{};
				Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
				m = ReflectUtil.findMethod(cl, "getExcludedProtocols", paramTypes, returnType);
				
				// Made accessible before caching, so every later call can invoke it without
				// repeating this step.
				m.setAccessible(true);
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			
			return (String)( m.invoke(obj) );
		} catch(InvocationTargetException ite){
			// The method's own exception is thrown instead of InvocationTargetException.
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
