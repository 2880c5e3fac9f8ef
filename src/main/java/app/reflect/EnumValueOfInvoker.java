package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: Duration.valueOf
 */
public class EnumValueOfInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  /**
   * Resolves the name in param0 through Duration.valueOf, looked up once and then cached.
   */
  public static Duration parseEnumValue(Object param0) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
          // valueOf is matched by a String parameter and a return of Duration itself.
          xpMethod = ReflectUtil.findMethod(xpClass, "valueOf", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration"));
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // This is a static call, so the Class receiver is ignored. An exception that valueOf
        // throws for param0 is rethrown unwrapped, not as InvocationTargetException.
        return (Duration) xpMethod.invoke(xpClass, param0);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
