/*
 * Calls setMaxHistory(int) reflectively on the receiver. It resolves the method once against a
 * class loaded by name and caches the accessible Method in a static field. No range check happens
 * here, so negative or zero values reach the setter as given.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MaxHistoryBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetMaxHistory(Object receiver, int maxHistory) {
    try {
      Class clazz = MaxHistoryBridge.clazz;
      Method method = MaxHistoryBridge.method;
      if (method == null) {
        try {
          // Integer.TYPE matches only a primitive int parameter, not an Integer one.
          Class[] parameterTypes = new Class[]{Integer.TYPE};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(MaxHistoryBridge.clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25"), "setMaxHistory", parameterTypes, returnType);
          method.setAccessible(true);
          MaxHistoryBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // maxHistory is boxed to Integer for invoke, which unboxes it again for the int parameter.
        method.invoke(receiver, maxHistory);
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
