/*
 * Calls addWarn(String) on an instance of logback's AbstractEventEvaluatorAction through
 * reflection. On the first call the Method is looked up by name, parameter type and void return
 * type, made accessible, and cached, so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusWarnInvoker {

	static private Class targetClass;
	static private Method cachedMethod;
	
	static public void invokeAddWarn(Object arg0, Object arg1) {
		try {
			Class localClass;
			Method localMethod;
			
			localClass = targetClass;
			
			localMethod = cachedMethod;
			
			if (localMethod == null) {
				try {
					Class[] arrayOfClass = new Class[] {
						FunctionDelegateComparator.classForName("java.lang.String")
					};
					
					localClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractEventEvaluatorAction");
					
					localMethod = ReflectUtil.findMethod(localClass, "addWarn", arrayOfClass, Void.TYPE);
				} catch (ClassNotFoundException cNFE) {
					throw new NoClassDefFoundError(cNFE.getMessage());
				}
				
				// Runs before the Method is cached, so later calls reuse an already accessible
				// Method.
				localMethod.setAccessible(true);
				
				targetClass = localClass;
				
				cachedMethod = localMethod;
			}

			try {
				// arg0 is the receiver and arg1 the warning message String.
				localMethod.invoke(arg0, arg1);
			} catch (InvocationTargetException ex) {
				// Unwrapping lets callers see the exception addWarn itself threw, not the
				// reflection wrapper.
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
