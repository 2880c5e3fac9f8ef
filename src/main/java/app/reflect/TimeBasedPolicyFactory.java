/*
 * Returns a new SizeAndTimeBasedRollingPolicy on each call by instantiating a class loaded by
 * name. It uses the class's declared no-argument constructor, which is looked up once and cached
 * in a static field. Construction errors are unwrapped from InvocationTargetException and rethrown
 * unchanged to the caller.
 */
package app.reflect;

import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates SizeAndTimeBasedRollingPolicy through its no-argument constructor reflectively; setAccessible allows a
 * non-public constructor.
 */
public class TimeBasedPolicyFactory {
  private static Class clazz;
  private static Constructor constructor;

  public static SizeAndTimeBasedRollingPolicy createInstance() {
    try {
      Constructor constructor = TimeBasedPolicyFactory.constructor;
      if (constructor == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
          // getDeclaredConstructor throws NoSuchMethodException if the class has no no-argument
          // constructor. That exception is not caught here and leaves through rethrow$ as it is.
          constructor = clazz.getDeclaredConstructor();
          constructor.setAccessible(true);
          TimeBasedPolicyFactory.constructor = constructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (SizeAndTimeBasedRollingPolicy) constructor.newInstance();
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
