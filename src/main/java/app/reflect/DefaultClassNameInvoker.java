/*
 * Calls defaultClassName, a no-argument method returning String, on an instance of logback's
 * AbstractEventEvaluatorAction through reflection and returns its result. The Method is looked up
 * and made accessible on the first call, then held in a static field and reused.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultClassNameInvoker {

	static private Class targetClass;
	static private Method cachedMethod;
	
	static public String getDefaultClassName(Object arg0) {
		try {
			Class localClass;
			Method localMethod;
			
			localClass = targetClass;
			
			localMethod = cachedMethod;
			
			if (localMethod == null) {
				try {
					// An empty parameter type array selects the no-argument form of
					// defaultClassName.
					Class[] arrayOfClass = new Class[0];
					
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					
					localClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractEventEvaluatorAction");
					
					localMethod = ReflectUtil.findMethod(localClass, "defaultClassName", arrayOfClass, returnType);
				} catch (ClassNotFoundException cNFE) {
					throw new NoClassDefFoundError(cNFE.getMessage());
				}
				
				localMethod.setAccessible(true);
				
				targetClass = localClass;
				
				cachedMethod = localMethod;
			}

			try {
				// arg0 is the receiver object, and the Object that invoke returns is cast to
				// String, which matches the return type passed to the lookup.
				return (String) localMethod.invoke(arg0);
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			} catch (IllegalAccessException ex) {
				throw ex.getCause();
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}
	
    // Throws the given throwable without it having to be declared.
    static private <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
