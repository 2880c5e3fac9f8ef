package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Reflective bridge to setFutureSuffix on SimpleTimeFormat, taking a String.
 */
public class FutureSuffixSetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		/**
		 * Failures of any kind propagate unchanged through rethrow; the throws clause lists only
		 * NoSuchMethodException.
		 */
		public static SimpleTimeFormat setFutureSuffix(Object obj, Object arg0) throws NoSuchMethodException {
			try {
				Class<?> clazz = cachedClass;
				Method method = cachedMethod;
				if (method == null) {
					try {
						Class<?>  paramClazz0= FunctionDelegateComparator.classForName("java.lang.String");
						Class<?> result= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
						// The result type passed is SimpleTimeFormat, the same class the method is looked up
						// on, so the cast on return matches it.
						method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "setFutureSuffix", new Class<?>[]{ paramClazz0 }, result);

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
