/*
 * Calls setContext on an object of the class named by the first string literal, passing one
 * argument whose declared parameter type is the class named by the second. Both classes must load
 * on the first call. If either is missing, a NoClassDefFoundError carrying the
 * ClassNotFoundException's message is thrown and no Method is cached. Once found, the Method is
 * kept in a static field and reused by every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextSetter11 {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void setContext(Object parentObject, Object context)
    throws NoSuchMethodException {
    try {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      if (localMethod == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.fu1YV1");
          localMethod = ReflectUtil.findMethod(localClass, "setContext", new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5")}, Void.TYPE);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        // context must be an instance of the parameter class or null; a wrong type makes invoke
        // throw IllegalArgumentException, which is passed on unchanged.
        localMethod.invoke(parentObject, new Object[]{context});
        return;
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getCause();
      } catch (IllegalAccessException localIllegalAccessException) {
        throw localIllegalAccessException.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without declaring it; the cast is erased at runtime
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
