/*
 * Calls ConfigurationAction.processScanAttrib(InterpretationContext, Attributes) on a given action
 * object through reflection. The owner and parameter classes are loaded by name on the first call.
 * The found Method is made accessible and cached, and each later call just invokes it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScanAttributeProcessor {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Calls processScanAttrib(InterpretationContext, Attributes) on targetObject. secondArgument must be an
	 * org.xml.sax.Attributes or null, or invoke throws IllegalArgumentException.
	 */
	public static void processAttributes(Object targetObject, Object firstArgument, Object secondArgument) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			if (methodValue == null) {
				try {
					// The order of these classes must match the method's declared parameters, so
					// the lookup asks for that exact signature.
					Class[] parameterTypes = {
							FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"),
							FunctionDelegateComparator.classForName("org.xml.sax.Attributes") };
					Class returnType = Void.TYPE;
					// targetClass is assigned before findMethod runs, so a failed lookup can leave
					// it set while targetMethod stays null and the next call repeats the lookup.
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.classic.joran.action.ConfigurationAction"), "processScanAttrib",
							parameterTypes, returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				methodValue.invoke(targetObject, firstArgument, secondArgument);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
