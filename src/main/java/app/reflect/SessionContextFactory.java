/*
 * Creates logback ElementPath objects through the class's no-argument declared constructor, with
 * the class loaded by name. The Constructor is made accessible and cached on the first call, and
 * later calls only instantiate.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ElementPath;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SessionContextFactory {

	static private Class targetClass;
	static private Constructor cachedConstructor;
	
	static public ElementPath createSessionContext() {
		try {
			Constructor localConstructor;
			
			localConstructor = cachedConstructor;
			
			if (localConstructor == null) {
				try {
					targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
				} catch (ClassNotFoundException cNFE) {
					throw new NoClassDefFoundError(cNFE.getMessage());
				}
				
				localConstructor = targetClass.getDeclaredConstructor();
				
				localConstructor.setAccessible(true);
				
				cachedConstructor = localConstructor;
			}

			try {
				// Each call returns a new, separate ElementPath, and the static state holds only
				// the Constructor.
				return (ElementPath) localConstructor.newInstance();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable ex) {
			// Passes on the unwrapped cause, or any lookup failure, without wrapping it.
			throw rethrow(ex);
		}
	}
	
    // Throws the given throwable without it having to be declared.
    static private <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
