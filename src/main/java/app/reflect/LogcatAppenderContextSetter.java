/*
 * Calls setContext(Context) on a logback LogcatAppender instance through reflection, so callers
 * can pass both objects as plain Object. The Method is resolved once and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LogcatAppenderContextSetter {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static void setContext(Object face, Object context) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    if (method == null) {
      try {
        Class[] clzArr = new Class[]{classForName("ch.qos.logback.core.Context")};
        // void.class is the expected return type, so findMethod is told that setContext returns
        // nothing.
        Class valueClz = void.class;
        bindingClass = classForName("ch.qos.logback.classic.android.LogcatAppender");
        method = findMethod(bindingClass, "setContext", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{context};
      // face is the receiver. Because setContext returns void, invoke returns null, which is
      // discarded.
      method.invoke(face, args);
    } catch (InvocationTargetException e) {
      // The exception thrown inside setContext is rethrown directly.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
