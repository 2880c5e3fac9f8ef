/*
 * Calls the one-argument addError(String) on an instance of logback's AbstractEventEvaluatorAction
 * through reflection. The Method is resolved by name, parameter type and void return type on the
 * first call, made accessible, and cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusErrorInvoker {

	static private Class targetClass;
	static private Method cachedMethod;
	
	static public void invokeAddError(Object arg0, Object arg1) {
		try {
			Class localClass;
			Method localMethod;
			
			localClass = targetClass;
			
			localMethod = cachedMethod;
			
			if (localMethod == null) {
				try {
					// Passing only the String parameter type selects the one-argument addError,
					// not the String-and-Throwable form used by StatusErrorThrowableInvoker.
					Class[] arrayOfClass = new Class[] {
						FunctionDelegateComparator.classForName("java.lang.String")
					};
					
					localClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractEventEvaluatorAction");
					
					localMethod = ReflectUtil.findMethod(localClass, "addError", arrayOfClass, Void.TYPE);
				} catch (ClassNotFoundException cNFE) {
					throw new NoClassDefFoundError(cNFE.getMessage());
				}
				
				localMethod.setAccessible(true);
				
				targetClass = localClass;
				
				cachedMethod = localMethod;
			}

			try {
				// arg0 is the receiver and arg1 the message, which must be a String or null.
				localMethod.invoke(arg0, arg1);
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
