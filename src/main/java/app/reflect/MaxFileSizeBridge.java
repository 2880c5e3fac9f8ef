/*
 * Calls setMaxFileSize on the receiver by reflection. Both the declaring class and the single
 * parameter type are loaded by name through FunctionDelegateComparator, and the resolved Method is
 * kept in a static field. Later calls reuse it and go straight to invoke, and exceptions from the
 * setter are rethrown without their InvocationTargetException wrapper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MaxFileSizeBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetMaxFileSize(Object receiver, Object maxSize) {
    try {
      Class clazz = MaxFileSizeBridge.clazz;
      Method method = MaxFileSizeBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.gxLUa1.lltU89")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(MaxFileSizeBridge.clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.mGwgO9"), "setMaxFileSize", parameterTypes, returnType);
          method.setAccessible(true);
          MaxFileSizeBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // maxSize must be an instance of the loaded parameter class or null. Any other value makes
        // invoke throw IllegalArgumentException.
        method.invoke(receiver, maxSize);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without it having to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
