package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Reflective bridge to setFuturePrefix on SimpleTimeFormat, taking a String.
 */
public class FuturePrefixSetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		/**
		 * Every Throwable escapes unwrapped by way of rethrow, even checked ones absent from the
		 * throws clause.
		 */
		public static SimpleTimeFormat setFuturePrefix(Object obj, Object arg0) throws NoSuchMethodException {
			try {
				Class<?> clazz = cachedClass;
				Method method = cachedMethod;
				if (method == null) {
					try {
						Class<?>  paramClazz0= FunctionDelegateComparator.classForName("java.lang.String");
						Class<?> result= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
						// The expected result type is SimpleTimeFormat itself, matching the cast applied to
						// the invoke result.
						method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "setFuturePrefix", new Class<?>[]{ paramClazz0 }, result);

						method.setAccessible(true);
						cachedMethod = method;
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					} 
				}
				try {
					return (SimpleTimeFormat) method.invoke(obj, arg0);
				} catch (InvocationTargetException e) {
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
			throw (T) thrown;
		}

}
