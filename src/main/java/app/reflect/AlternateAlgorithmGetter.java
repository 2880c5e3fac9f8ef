/*
 * Invokes a no-argument, String-returning getAlgorithm on the given object, resolving the method
 * once on a class loaded by name and caching it statically. It targets a different class from
 * AlgorithmGetter, so the object passed in must be an instance of this one. Errors from loading,
 * lookup or the call itself all propagate unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AlternateAlgorithmGetter {
	private static Class targetClass;
	private static Method targetMethod;
	public static String algorithm (Object obj){
		try{
			Class cl = targetClass;
			Method m = targetMethod;
			if(m == null){
				try{
					Class[]paramTypes = new Class[]{};
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					
					cl = targetClass = 
							FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.ukWNA0");
					m = ReflectUtil.findMethod(cl, "getAlgorithm", paramTypes, returnType);
					
					m.setAccessible(true);
					targetMethod = m;
				} catch(ClassNotFoundException cnfe){
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try{
				
				return (String)( m.invoke(obj) );
			} catch(InvocationTargetException ite){
				// The target's own exception is thrown in place of the InvocationTargetException
				// wrapper.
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
