/*
 * Calls transform(Object, String), which returns a String, on an instance of a class loaded by
 * name. The first argument is the receiver; the other two are passed as the method's arguments.
 * The Method is found once and cached. Every Throwable goes through rethrow, so callers can
 * receive more than the declared NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringTransformer {
	private static Class targetClass;
	private static Method targetMethod;
	public static String transform (Object obj, Object obj2, Object obj3) throws NoSuchMethodException{
		try{
			Class cl = targetClass;
			Method m = targetMethod;
			if(m == null){
				try{
					Class[]paramTypes = new Class[]{
							FunctionDelegateComparator.classForName("java.lang.Object"), 
							FunctionDelegateComparator.classForName("java.lang.String")
					};
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					
					cl = targetClass = 
							FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.ckwJ86");
					m = ReflectUtil.findMethod(cl, "transform", paramTypes, returnType);
					
					m.setAccessible(true);
					// Cached only after setAccessible, so a failed lookup leaves the field null
					// and the next call tries again.
					targetMethod = m;
				} catch(ClassNotFoundException cnfe){
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try{
				
				// The second and third arguments must fit the Object and String parameters, or
				// invoke throws IllegalArgumentException, which is rethrown.
				return (String)( m.invoke(obj, obj2, obj3) );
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
