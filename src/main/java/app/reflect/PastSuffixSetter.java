package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

/**
 * Reflective bridge to setPastSuffix on SimpleTimeFormat, taking a String.
 */
public class PastSuffixSetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		/**
		 * Any Throwable, checked or not, leaves through rethrow, although only
		 * NoSuchMethodException is declared.
		 */
		public static SimpleTimeFormat setPastSuffix(Object obj, Object arg0) throws NoSuchMethodException {
			try {
				Class<?> clazz = cachedClass;
				Method method = cachedMethod;
				if (method == null) {
					try {
						Class<?>  paramClazz0= FunctionDelegateComparator.classForName("java.lang.String");
						Class<?> result= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
						// The expected result type is SimpleTimeFormat itself, so the call returns a SimpleTimeFormat
						// instance rather than void.
						method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "setPastSuffix", new Class<?>[]{ paramClazz0 }, result);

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
