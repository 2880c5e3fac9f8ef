/*
 * Calls setContext on the receiver through reflection. Both the receiver's class and the parameter
 * type are loaded by name, and the Method is resolved once, made accessible and kept in a static
 * field. Failures from the lookup or from setContext itself reach the caller through rethrow$
 * without any checked-exception declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setContext(exMpT5) on a gmco25 instance reflectively; FixedWindowRollingPolicyContextBridge does the same for
 * edWJH6.
 */
public class TimeBasedContextBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetContext(Object receiver, Object context) {
    try {
      Class clazz = TimeBasedContextBridge.clazz;
      Method method = TimeBasedContextBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(TimeBasedContextBridge.clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25"), "setContext", parameterTypes, returnType);
          method.setAccessible(true);
          TimeBasedContextBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // context must be an instance of the loaded parameter class or null. Any other value, or a
        // receiver of the wrong class, makes invoke throw IllegalArgumentException.
        method.invoke(receiver, context);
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
