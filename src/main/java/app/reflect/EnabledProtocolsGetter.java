/*
 * Calls enabledProtocols(String[], String[]) on an SSLParametersConfiguration and returns the
 * String[] it produces. The method is resolved on the first call and cached statically. Exceptions
 * from lookup or the call itself escape through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnabledProtocolsGetter {
	private static Class targetClass;
	private static Method targetMethod;
	public static String[] enabledProtocols (Object obj, Object arr1, Object arr2) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				// Both parameters and the return type use the binary name of String[], the form
				// needed to load an array class by name.
				Class[]paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("[Ljava.lang.String;"), 
						FunctionDelegateComparator.classForName("[Ljava.lang.String;")
				};
				Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
				m = ReflectUtil.findMethod(cl, "enabledProtocols", paramTypes, returnType);
				
				m.setAccessible(true);
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			
			return (String[])( m.invoke(obj, arr1, arr2) );
		} catch(InvocationTargetException ite){
			// Unwraps the reflection wrapper, so callers see the exception enabledProtocols itself
			// threw.
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
