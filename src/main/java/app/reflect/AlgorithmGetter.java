/*
 * Calls a no-argument, String-returning getAlgorithm method on the given object, found
 * reflectively on a class loaded by name. The Method is looked up on the first call and kept in a
 * static field, so later calls skip the lookup. Any failure, checked or not, reaches the caller
 * unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AlgorithmGetter {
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
							FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.ofcyQ0");
					m = ReflectUtil.findMethod(cl, "getAlgorithm", paramTypes, returnType);
					
					m.setAccessible(true);
					// Cached only after setAccessible succeeds, so a failed lookup leaves the
					// field null and the next call tries again.
					targetMethod = m;
				} catch(ClassNotFoundException cnfe){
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
