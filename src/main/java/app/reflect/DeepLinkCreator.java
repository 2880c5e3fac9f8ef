/*
 * Calls a createDeepLink method on the given receiver through reflection. The target class and
 * Method are resolved on the first call, and the Method is kept in a static field for later calls.
 * Any failure reaches the caller as the original throwable, without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Creates a deep link by calling
 * com.telmetia.leopard.view_presenters.generic.CreateDeepLinkDelegate.createDeepLink
 * through reflection.
 */
@SuppressWarnings("all")
public class DeepLinkCreator {
	// ------ variables -------
	private static Class cachedClass;
	/**
	 * Stays null until the class lookup, method lookup and setAccessible all succeed, so a failed
	 * first attempt is retried on the next call.
	 */
	private static Method cachedMethod;

	// ------ functions -------
    public static void createDeepLink(Object thiz, Object deepLinkProperties, Object asyncInviteListener) throws NoSuchMethodException {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("app.deeplink.branch.callback.link.AlLinkProperties"), FunctionDelegateComparator.classForName("app.deeplink.branch.callback.link.LinkCreateListener")};
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.CreateDeepLinkDelegate");
					method = ReflectUtil.findMethod(cachedClass, "createDeepLink", parameterTypes, void.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				method.invoke(thiz, deepLinkProperties, asyncInviteListener);
			} catch (InvocationTargetException e) {
				// Unwrapping means callers see the exception thrown inside createDeepLink itself
				// rather than the reflection wrapper.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so checked exceptions pass
		// unchecked. The RuntimeException return type lets callers write throw rethrow(...) so the
		// compiler sees the branch end.
		throw (T) thrown;
	}
}
