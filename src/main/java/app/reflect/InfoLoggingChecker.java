/*
 * Asks a logback classic Logger whether INFO is enabled for a given org.slf4j Marker, calling
 * isInfoEnabled(Marker) through a Method that is found once and then cached. It declares no
 * checked exceptions; every failure is passed on undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoLoggingChecker {
	private static Class targetClass;
	private static Method targetMethod;
	public static boolean isInfoEnabled (Object obj, Object obj2){
		try{
			Class cl = targetClass;
			Method m = targetMethod;
			if(m == null){
				try{
					Class[]paramTypes = new Class[]{
							FunctionDelegateComparator.classForName("org.slf4j.Marker")
					};
					// boolean.class matches a method with a primitive boolean return type.
					Class returnType = boolean.class;
					
					cl = targetClass = 
							FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
					m = ReflectUtil.findMethod(cl, "isInfoEnabled", paramTypes, returnType);
					
					m.setAccessible(true);
					targetMethod = m;
				} catch(ClassNotFoundException cnfe){
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try{
				
				// invoke boxes the primitive result as a Boolean; the cast then unboxes it for the
				// boolean return type.
				return (Boolean)( m.invoke(obj, obj2) );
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
