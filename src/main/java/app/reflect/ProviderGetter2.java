/*
 * Reads getProvider, a no-argument method returning String, from an object of the class
 * AlgorithmGetter also targets. The method is resolved on the first call and reused afterwards.
 * Checked failures pass to the caller undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ProviderGetter2 {
	private static Class targetClass;
	private static Method targetMethod;
	public static String provider (Object obj){
		try{
			Class cl = targetClass;
			Method m = targetMethod;
			if(m == null){
				try{
					// An empty parameter list, so only a no-argument getProvider is looked up.
					Class[]paramTypes = new Class[]{};
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					
					cl = targetClass = 
							FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.ofcyQ0");
					m = ReflectUtil.findMethod(cl, "getProvider", paramTypes, returnType);
					
					m.setAccessible(true);
					targetMethod = m;
				} catch(ClassNotFoundException cnfe){
					// The class-loading failure becomes an error, which the outer catch then
					// passes through rethrow.
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try{
				
				return (String)( m.invoke(obj) );
			} catch(InvocationTargetException ite){
				throw(ite.getCause());
			} catch(IllegalAccessException iae){
				throw(iae.getCause());
			}
		} catch(Throwable t){
			throw rethrow(t);
		}
		
	}
	// Throws any throwable without it having to be declared
	private static <T extends Throwable> RuntimeException rethrow (Throwable t) throws T{
		throw((T)t);
	}

}
