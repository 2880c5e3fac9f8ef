package app.reflect;

import ch.qos.logback.core.spi.FilterReply;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DecideBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;

	/**
	 * Calls decide on object and returns its FilterReply. The owner is dDq2V6, not the tCGeU6 most
	 * other bridges use. Checked exceptions from the target escape undeclared through rethrow.
	 */
	public static FilterReply decide(Object object, Object paramFirst) throws java.lang.NoSuchMethodException {
	try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class [] {
						FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")
					};
					// Parameter and return classes are also loaded by name, so if any of them is
					// missing the first call fails with NoClassDefFoundError.
					Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.rsx580");
					clazz = DecideBridge.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.yrXi07.dDq2V6");
					method = ReflectUtil.findMethod(clazz, "decide", parameterTypes, returnType);
					method.setAccessible(true);
					DecideBridge.targetMethod = method;
				} catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return ((FilterReply) method.invoke(object, paramFirst) );
			} catch(InvocationTargetException e) {
				throw e.getCause();
			} catch(IllegalAccessException e) {
				throw e.getCause();
			}
	} catch(java.lang.Throwable e) {
		throw rethrow(e);
	} 
	}
	
	// Lets a checked exception escape without being declared.
	private static <T extends java.lang.Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T)t;
  	}
	
}
