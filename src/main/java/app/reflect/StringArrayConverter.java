/*
 * Calls stringToArray(String) on an SSLParametersConfiguration and returns the String[] it
 * produces. The Method is looked up once and cached in a static field. Exceptions escape through
 * throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringArrayConverter {
	private static Class targetClass;
	private static Method targetMethod;
	public static String[] convertToArray (Object obj, Object str) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				Class[]paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("java.lang.String")
				};
				// The binary name of String[], the form needed to load an array class by name.
				Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
				m = ReflectUtil.findMethod(cl, "stringToArray", paramTypes, returnType);
				
				m.setAccessible(true);
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			
			// The object is the receiver and the string is the only argument.
			return (String[])( m.invoke(obj, str) );
		} catch(InvocationTargetException ite){
			// The exception thrown inside stringToArray is unwrapped and rethrown.
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
