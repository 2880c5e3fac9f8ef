/*
 * Calls addImplicitAction on a logback Interpreter through reflection, passing one ImplicitAction
 * argument. On the first call the Method is resolved by name, parameter type and void return type,
 * made accessible, and cached in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ImplicitActionInvoker {

	static private Class targetClass;
	static private Method cachedMethod;
	
	static public void invokeImplicitActionAdder(Object arg0, Object arg1) {
		try {
			Class localClass;
			Method localMethod;
			
			localClass = targetClass;
			
			localMethod = cachedMethod;
			
			if (localMethod == null) {
				try {
					Class[] arrayOfClass = new Class[] {
						FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.ImplicitAction")
					};
					
					localClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
					
					// Resolution runs only while cachedMethod is null, so once it is set these
					// classes are not looked up again.
					localMethod = ReflectUtil.findMethod(localClass, "addImplicitAction", arrayOfClass, Void.TYPE);
				} catch (ClassNotFoundException cNFE) {
					throw new NoClassDefFoundError(cNFE.getMessage());
				}
				
				localMethod.setAccessible(true);
				
				targetClass = localClass;
				
				cachedMethod = localMethod;
			}

			try {
				// arg0 must be the Interpreter and arg1 the ImplicitAction, and invoke throws
				// IllegalArgumentException for arguments of the wrong type.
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
