/*
 * Calls retainMatching(Collection, String[]) on logback's StringCollectionUtil with the given
 * collection and array. The lookup runs once and the Method is kept in a static field. Any
 * exception escapes through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MatchingEntriesRetainer {
	private static Class targetClass;
	private static Method targetMethod;
	public static void retainMatchingEntries (Object obj, Object str) throws Throwable{
		Class cl = targetClass;
		Method m = targetMethod;
		if(m == null){
			try{
				Class[]paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("java.util.Collection"), 
						FunctionDelegateComparator.classForName("[Ljava.lang.String;")
				};
				Class returnType = void.class;
				
				cl = targetClass = 
						FunctionDelegateComparator.classForName("ch.qos.logback.core.util.StringCollectionUtil");
				m = ReflectUtil.findMethod(cl, "retainMatching", paramTypes, returnType);
				
				m.setAccessible(true);
				targetMethod = m;
			} catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try{
			// The class object is passed as the receiver; Method.invoke ignores the receiver when
			// the method is static.
			m.invoke(cl, obj, str);
		} catch(InvocationTargetException ite){
			// Rethrows what retainMatching itself threw, unwrapped.
			throw(ite.getCause());
		} catch(IllegalAccessException iae){
			throw(iae.getCause());
		}
		
	}

}
