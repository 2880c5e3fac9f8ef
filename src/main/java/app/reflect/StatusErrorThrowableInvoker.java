package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusErrorThrowableInvoker {

	static private Class targetClass;
	static private Method cachedMethod;
	
	/**
	 * Calls addError(String, Throwable) on an instance of logback's AbstractEventEvaluatorAction
	 * through reflection. The Method is looked up on the first call, made accessible, and kept in
	 * static fields, and later calls go straight to invoke.
	 */
	static public void invokeAddErrorWithThrowable(Object arg0, Object arg1, Object arg2) {
		try {
			Class localClass;
			Method localMethod;
			
			localClass = targetClass;
			
			localMethod = cachedMethod;
			
			if (localMethod == null) {
				try {
					// Parameter order matters: String comes first and Throwable second, matching
					// the order of arg1 and arg2 passed to invoke.
					Class[] arrayOfClass = new Class[] {
						FunctionDelegateComparator.classForName("java.lang.String"),
						FunctionDelegateComparator.classForName("java.lang.Throwable")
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
				// arg0 is the receiver, arg1 the message and arg2 the throwable. An argument of
				// the wrong type makes invoke throw IllegalArgumentException.
				localMethod.invoke(arg0, arg1, arg2);
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			} catch (IllegalAccessException ex) {
				throw ex.getCause();
			}
		} catch (Throwable ex) {
			// Any failure reaches the caller unchanged.
			throw rethrow(ex);
		}
	}
	
    // Throws the given throwable without it having to be declared.
    static private <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
