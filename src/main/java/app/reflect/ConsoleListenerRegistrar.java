package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConsoleListenerRegistrar {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Calls the static addOnConsoleListenerInstance(exMpT5, luedd2). Here self is passed as the
	 * first argument, not used as a receiver.
	 */
	public static void addConsoleListener(Object self, Object listener) {
		try {
			final Class ownerClass = targetClass;
			Method registerMethod = targetMethod;

			if (registerMethod == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5"),
							FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.luedd2") };
					Class returnType = Void.TYPE;
					registerMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.nfTz20.cqRdj9.gaIQN3.gxLUa1.zQzkV2"), "addOnConsoleListenerInstance",
							parameterTypes, returnType);
					registerMethod.setAccessible(true);
					targetMethod = registerMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// Order matters: the entries map by position onto the exMpT5 and luedd2
				// parameters.
				Object[] arguments = { self, listener };
				// targetClass only fills the receiver slot, which invoke ignores for static
				// methods.
				registerMethod.invoke(targetClass, arguments);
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
