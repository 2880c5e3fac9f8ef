package app.reflect;

import ch.qos.logback.core.status.WarnStatus;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an WarnStatus through its (String, Object) constructor. getDeclaredConstructor with
 * setAccessible reaches it even when it is not public.
 */
public class TaggedStatusFactory {
	private static Constructor targetConstructor;
	private static Class targetClass;

	public static WarnStatus newTaggedStatus(Object param0, Object param1)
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
					klass = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.azObF4");
					// A missing constructor raises NoSuchMethodException here, and the outer catch
					// rethrows it unchecked.
					cons = klass.getDeclaredConstructor(
							FunctionDelegateComparator.classForName("java.lang.String"), 
							FunctionDelegateComparator.classForName("java.lang.Object"));
					cons.setAccessible(true);
					targetConstructor = cons;
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try
			{
				// Both arguments are passed as Object. A type mismatch surfaces as
				// IllegalArgumentException from newInstance.
				return (WarnStatus)cons.newInstance(param0, param1);
			}
			catch (InvocationTargetException e)
			{
				throw e.getCause();
				
			}
			catch (IllegalAccessException e)
			{
				throw e.getCause();
				
			}

		}
		catch (Throwable e)
		{ throw rethrow(e); }

	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked") 
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
