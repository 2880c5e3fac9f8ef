/*
 * Fetches every PeriodicityType constant by calling the enum's static values method through
 * reflection. The Method and its declaring class are cached in static fields on first use.
 * targetClass is assigned before targetMethod, so it is already set whenever the cached Method is
 * found.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.PeriodicityType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnumValuesAccessor {

	private static Class targetClass;

	private static Method targetMethod;

	public static PeriodicityType[] values() {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={};
					// The return type is looked up by the JVM's binary name for an array of
					// PeriodicityType.
					Class returnType=FunctionDelegateComparator.classForName("[Lch.qos.logback.core.rolling.helper.PeriodicityType;");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.PeriodicityType");
					method=ReflectUtil.findMethod(clazz,"values",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				Object args[]={};
				// values is static, so invoke ignores the receiver passed here; args is the empty
				// argument list.
				return (PeriodicityType[])method.invoke(targetClass,args);
			}
			catch(InvocationTargetException ite) {
				throw ite.getCause();
			}
			catch(IllegalAccessException iae) {
				throw iae.getCause();
			}
		}
		catch(Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Throws any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T)throwable;
	}
}
