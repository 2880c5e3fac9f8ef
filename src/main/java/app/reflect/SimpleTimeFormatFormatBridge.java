/*
 * Calls SimpleTimeFormat.format on obj with a Duration and a boolean and returns the String; the
 * accessible Method is resolved on the first call and cached. The outer catch sends every
 * Throwable through rethrow untouched, so checked exceptions from the target reach callers even
 * though only NoSuchMethodException is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to format on SimpleTimeFormat, taking a Duration and a boolean.
 */
public class SimpleTimeFormatFormatBridge {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String format(Object obj, Object arg0, boolean arg1) throws NoSuchMethodException {
			try {
				Class<?> clazz = cachedClass;
				Method method = cachedMethod;
				if (method == null) {
					try {
						Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
						Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
						// boolean.class matches a primitive parameter; arg1 is boxed for invoke.
						method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "format", new Class<?>[]{ paramClazz0 ,boolean.class}, result);

						method.setAccessible(true);
						cachedMethod = method;
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					} 
				}
				try {
					return (String) method.invoke(obj, arg0 ,arg1);
				} catch (InvocationTargetException e) {
					// Unwraps the reflection wrapper so callers get format's own exception.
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
			// T is inferred as RuntimeException at the call site and the cast is erased, so no
			// ClassCastException occurs.
			throw (T) thrown;
		}

}
