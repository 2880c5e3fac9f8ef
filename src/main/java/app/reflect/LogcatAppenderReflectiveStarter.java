package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls a no-argument start() on the given object through reflection, caching the Method.
 */
public class LogcatAppenderReflectiveStarter {
  private static Class targetClass;

  private static Method targetMethod;

  public static void start(Object target) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        // Empty parameter list, so only the zero-argument start is matched.
        Class[] paramTypes = new Class[0];
        Class returnType = void.class;
        targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.android.LogcatAppender");
        thisMethod = ReflectUtil.findMethod(targetClass, "start", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // target must be an instance of the resolved class, or invoke throws
      // IllegalArgumentException.
      thisMethod.invoke(target);
      return;
    } catch (InvocationTargetException eo) {
      // Callers see start's own exception.
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
