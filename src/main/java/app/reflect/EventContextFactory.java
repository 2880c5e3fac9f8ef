/*
 * Creates instances of class ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.y5JN29 through its no-argument
 * declared constructor and returns them typed as logback's DefinePropertyAction. The Constructor
 * is found and made accessible on the first call and cached for later calls.
 */
package app.reflect;

import ch.qos.logback.core.joran.action.DefinePropertyAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EventContextFactory {

	static private Class targetClass;
	static private Constructor cachedConstructor;
	
	static public DefinePropertyAction createEventContext() {
		try {
			Constructor localConstructor;
			
			localConstructor = cachedConstructor;
			
			if (localConstructor == null) {
				try {
					targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.y5JN29");
				} catch (ClassNotFoundException cNFE) {
					throw new NoClassDefFoundError(cNFE.getMessage());
				}
				
				localConstructor = targetClass.getDeclaredConstructor();
				
				localConstructor.setAccessible(true);
				
				cachedConstructor = localConstructor;
			}

			try {
				// The cast throws ClassCastException if the new object is not a
				// DefinePropertyAction, and an exception thrown by the constructor itself is
				// unwrapped from InvocationTargetException below.
				return (DefinePropertyAction) localConstructor.newInstance();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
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
