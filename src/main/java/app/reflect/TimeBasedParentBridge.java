/*
 * Calls setParent on the receiver reflectively. The method is resolved once against a class loaded
 * by name, with a parameter type also loaded by name, and the cached accessible Method is reused
 * afterwards. Exceptions raised by setParent are unwrapped from InvocationTargetException before
 * being rethrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TimeBasedParentBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetParent(Object receiver, Object parent) {
    try {
      Class clazz = TimeBasedParentBridge.clazz;
      Method method = TimeBasedParentBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.jPhxc3")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(TimeBasedParentBridge.clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25"), "setParent", parameterTypes, returnType);
          method.setAccessible(true);
          // Assigned only after setAccessible succeeds, so a lookup that throws leaves the cache
          // empty and the next call tries again.
          TimeBasedParentBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        method.invoke(receiver, parent);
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
    // The cast is erased, so the throwable leaves unchanged.
    throw (T) thrown;
  }
}
