/*
 * Reads getIncludedProtocols, a no-argument method returning String, from an
 * SSLParametersConfiguration by reflection. The Method is resolved on the first call and kept for
 * reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IncludedProtocolsGetter {
	private static Class targetClass;
	private static Method targetMethod;
	public static String includedProtocols (Object obj) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				Class[]paramTypes = new Class[]{};
				Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
				m = ReflectUtil.findMethod(cl, "getIncludedProtocols", paramTypes, returnType);
				
				m.setAccessible(true);
				// Set last, so a failed lookup leaves the field null and the next call retries.
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			
			return (String)( m.invoke(obj) );
		} catch(InvocationTargetException ite){
			// Callers see the exception thrown inside getIncludedProtocols rather than the
			// reflection wrapper.
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
