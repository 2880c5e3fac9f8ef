/*
 * Invokes SimpleTimeFormat.decorate on obj, resolving and caching the accessible Method on the
 * first call. Every Throwable from the lookup or the invocation, checked or not, is passed to
 * rethrow and leaves unchanged. That is why only NoSuchMethodException appears in the throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to decorate on SimpleTimeFormat, taking a Duration and a String.
 */
public class DecoratorBridge {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String decorate(Object obj, Object arg0, Object arg1) throws NoSuchMethodException {
			try {
				Class<?> clazz = cachedClass;
				Method method = cachedMethod;
				if (method == null) {
					try {
						Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
						Class<?>  paramClazz1= FunctionDelegateComparator.classForName("java.lang.String");
						Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
						method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "decorate", new Class<?>[]{ paramClazz0 ,paramClazz1}, result);

						method.setAccessible(true);
						cachedMethod = method;
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					} 
				}
				try {
					return (String) method.invoke(obj, arg0 ,arg1);
				} catch (InvocationTargetException e) {
					// Throwing the cause hands callers the exception decorate itself raised
					// instead of the reflection wrapper.
					throw e.getCause();
				} catch (IllegalAccessException e) {
					throw e.getCause();
				}
			} catch (Throwable undeclared) {
				throw rethrow(undeclared);
			}
		}

		// Throws the given throwable without the compiler requiring it to be declared.
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// T is inferred as RuntimeException at the call site and the cast is erased, so a
			// checked exception passes through without a ClassCastException.
			throw (T) thrown;
		}

}
