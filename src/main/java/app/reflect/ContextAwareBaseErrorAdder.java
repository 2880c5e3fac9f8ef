package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextAwareBaseErrorAdder {
	private static Class targetClass;
	private static Method targetMethod;
	public static void addError (Object obj, Object obj2) throws NoSuchMethodException{
		try{
			Class cl = targetClass;
			Method m = targetMethod;
			if(m == null){
				try{
					Class[]paramTypes = new Class[]{
							FunctionDelegateComparator.classForName("java.lang.String")
					};
					Class returnType = void.class;
					
					cl = targetClass = 
							FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
					// obj must be an instance of the class ErrorCollectorCreator constructs, or
					// invoke throws IllegalArgumentException, which is rethrown unchanged.
					m = ReflectUtil.findMethod(cl, "addError", paramTypes, returnType);
					
					m.setAccessible(true);
					targetMethod = m;
				} catch(ClassNotFoundException cnfe){
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try{
				// obj2 goes to the single String parameter, and the void result is dropped.
				m.invoke(obj, obj2);
				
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
