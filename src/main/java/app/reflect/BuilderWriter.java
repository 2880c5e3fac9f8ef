/*
 * Calls write(StringBuilder, Object) on a logback Converter, handing it the builder to write into
 * and the second object as its input. The Method is found once on Converter and cached in static
 * fields. Because every Throwable goes through rethrow, callers can receive exceptions other than
 * the declared NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BuilderWriter {
	private static Class targetClass;
	private static Method targetMethod;
	public static void write (Object obj, Object builder, Object obj2) throws NoSuchMethodException{
		try{
			Class cl = targetClass;
			Method m = targetMethod;
			if(m == null){
				try{
					Class[]paramTypes = new Class[]{
							FunctionDelegateComparator.classForName("java.lang.StringBuilder"), 
							FunctionDelegateComparator.classForName("java.lang.Object")
					};
					// void.class, not Void.class, is the return type a void method reports.
					Class returnType = void.class;
					
					cl = targetClass = 
							FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter");
					m = ReflectUtil.findMethod(cl, "write", paramTypes, returnType);
					
					m.setAccessible(true);
					targetMethod = m;
				} catch(ClassNotFoundException cnfe){
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try{
				// The method is void, so the null that invoke returns is discarded.
				m.invoke(obj, builder, obj2);
				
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
