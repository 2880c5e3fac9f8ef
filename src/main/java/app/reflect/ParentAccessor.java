/*
 * Returns getParent() of a MapBuilder through reflection. The lookup asks for a method with no
 * parameters and an Object return type, resolved once and cached statically. Exceptions thrown by
 * getParent are unwrapped and rethrown through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ParentAccessor {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Returns getParent() of builder, which must be an MapBuilder. Any other receiver makes invoke
	 * throw IllegalArgumentException, and null makes it throw NullPointerException.
	 */
	public static Object getParent(Object builder) throws Throwable {
		final Class targetClass = ParentAccessor.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[0];
				// The declared return type used in the lookup is Object, so only a getParent
				// returning Object matches.
				final Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
				ParentAccessor.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
				{
					method = ReflectUtil.findMethod(ParentAccessor.targetClass, "getParent", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The result is returned without a cast, and the caller must cast it to the type it
			// expects.
			return method.invoke(builder);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
