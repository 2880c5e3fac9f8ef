/*
 * Calls enabledCipherSuites(String[], String[]) on an SSLParametersConfiguration and returns its
 * String[] result. The two arrays are passed typed as Object, and invoke hands them over as the
 * method's two arguments. The lookup runs once and is cached; exceptions escape through throws
 * Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnabledCipherSuitesGetter {
	private static Class targetClass;
	private static Method targetMethod;
	public static String[] enabledCipherSuites (Object obj, Object arr1, Object arr2) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				// "[Ljava.lang.String;" is the binary class name of String[], the form needed to
				// load an array type by name.
				Class[]paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("[Ljava.lang.String;"), 
						FunctionDelegateComparator.classForName("[Ljava.lang.String;")
				};
				Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
				m = ReflectUtil.findMethod(cl, "enabledCipherSuites", paramTypes, returnType);
				
				m.setAccessible(true);
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			
			return (String[])( m.invoke(obj, arr1, arr2) );
		} catch(InvocationTargetException ite){
			// The exception thrown inside enabledCipherSuites is unwrapped and thrown as is.
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
