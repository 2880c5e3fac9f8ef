/*
 * Calls setTotalSizeCap on the receiver reflectively. The parameter type and the declaring class
 * are both loaded by name through FunctionDelegateComparator, and the accessible Method is cached
 * in a static field after first use. It shares its parameter class with MaxFileSizeBridge and its
 * declaring class gmco25 with TimeBasedPolicyFactory.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TotalSizeCapBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetTotalSizeCap(Object receiver, Object totalSizeCap) {
    try {
      Class clazz = TotalSizeCapBridge.clazz;
      Method method = TotalSizeCapBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.gxLUa1.lltU89")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(TotalSizeCapBridge.clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25"), "setTotalSizeCap", parameterTypes, returnType);
          method.setAccessible(true);
          TotalSizeCapBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // totalSizeCap must be null or an instance of the loaded parameter class, or invoke throws
        // IllegalArgumentException. Exceptions from the setter are unwrapped and rethrown.
        method.invoke(receiver, totalSizeCap);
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
