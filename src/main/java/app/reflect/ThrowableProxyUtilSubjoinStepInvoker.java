package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ThrowableProxyUtilSubjoinStepInvoker {
	private static Method method;
	private static Class<?> targetClass;
	
	/**
	 * arg0 must be a StringBuilder. arg1 must be an instance of the second type named in params.
	 */
	public static void subjoinStep(Object arg0, Object arg1) {
		try {
			Method method = ThrowableProxyUtilSubjoinStepInvoker.method;
			if (method == null) {
				try {
					Class<?>[] params = new Class<?>[] {
						FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
						FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.StackTraceElementProxy")
					};
					targetClass = FunctionDelegateComparator.classForName(
						"ch.qos.logback.classic.spi.ThrowableProxyUtil");
					method = ReflectUtil.findMethod(targetClass, "subjoinSTEP", params, void.class);
					method.setAccessible(true);
					ThrowableProxyUtilSubjoinStepInvoker.method = method;
				} catch(ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// The receiver is null, so the resolved method must be static. An instance method
				// would make invoke throw NullPointerException.
				method.invoke(null, arg0, arg1);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
