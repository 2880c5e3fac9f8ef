package app.reflect;

import ch.qos.logback.core.BasicStatusManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a BasicStatusManager through its no-argument declared constructor, reached with setAccessible even
 * when it is not public.
 */
public class StatusRegistryFactory {
	private static Constructor targetConstructor;
	private static Class targetClass;

	public static BasicStatusManager newStatusRegistry() 
	{
		try
		{
			Constructor cons = targetConstructor;
			Class klass;
			// Resolve and cache the target constructor on first use
			if (cons == null)
			{
				try
				{
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.BasicStatusManager");
					cons = klass.getDeclaredConstructor();
					cons.setAccessible(true);
					// The constructor is cached only after setAccessible succeeds, so a failed
					// lookup is retried on the next call.
					targetConstructor = cons;
				}
				catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			try
			{
				// Exceptions from the constructor body are unwrapped from
				// InvocationTargetException and rethrown unchecked.
				return (BasicStatusManager)cons.newInstance();
			}
			catch (InvocationTargetException e) { throw e.getCause(); }
			catch (IllegalAccessException e) { throw e.getCause(); }

		}
		catch (Throwable e)
		{ throw rethrow(e); }
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked") 
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
